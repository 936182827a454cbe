/*
 * Starts BreakAround2, checks that the mouse's x position sets where the paddle sits, then sends
 * the ball straight up at a stone and checks that the hit lowers the stone's value by one and
 * turns the ball downward.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Event;
import org.junit.jupiter.api.Test;

class BreakAround2Test {

    static boolean waitFor(java.util.function.BooleanSupplier c) throws Exception {
        for(int i=0;i<300&&!c.getAsBoolean();i++) Thread.sleep(20);
        return c.getAsBoolean();
    }

    @Test
    void mouseTurnsPaddleAndBallWearsDownStone() throws Exception {
        BreakAround2 app = (BreakAround2)AppletHost.start("BreakAround2");
        BCanvas c = app.canvas;

        app.handleEvent(new Event(app,0,Event.MOUSE_MOVE,100,10,0,0));
        assertEquals(0,c.alpha,1e-9);
        assertEquals(380,c.panel1.x1,1e-9);
        assertEquals(200,c.panel1.y1,1e-9);
        app.handleEvent(new Event(app,0,Event.MOUSE_MOVE,300,10,0,0));
        assertEquals(20,c.panel1.x1,1e-9);

        Stone stone = c.grid5[0][4];
        int before = stone.value;
        // Ball position and drift are set under the canvas lock, so code that locks the canvas
        // sees all four values at once.
        synchronized(c) {
            c.xpos = 160;
            c.ypos = 255.5;
            c.xdrift = 0;
            c.ydrift = -1;
        }
        assertTrue(waitFor(() -> stone.value==before-1));
        assertTrue(c.ydrift>0);
        assertFalse(c.lost);
    }
}
