/*
 * Plays the XSCPU3D applet through AWT 1.0 events. start opens a listed level and waits until the
 * status reads Objects. key posts a key to the applet, and the tests then poll the game fields.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Event;
import org.junit.jupiter.api.Test;

class XSCPU3DTest {

    static boolean waitFor(int seconds,java.util.function.BooleanSupplier c) throws Exception {
        for(int i=0;i<seconds*50&&!c.getAsBoolean();i++) Thread.sleep(20);
        return c.getAsBoolean();
    }

    static GameXsquare3D start(int index) throws Exception {
        XSCPU3D app = (XSCPU3D)AppletHost.start("XSCPU3D");
        assertTrue(waitFor(5,() -> app.list.getItemCount()==2));
        app.list.select(index);
        app.handleEvent(new Event(app.start,Event.ACTION_EVENT,"start"));
        assertTrue(waitFor(10,() -> app.game!=null&&app.game.eng.status.startsWith("Objects")));
        assertFalse(app.panel.isVisible());
        return app.game;
    }

    static void key(int key) throws Exception {
        // Arrow constants are 1000 or more and go as KEY_ACTION, so the same helper can send both
        // Escape and the arrows.
        XSCPU3D.app.handleEvent(new Event(XSCPU3D.app,0,key<1000?Event.KEY_PRESS:Event.KEY_ACTION,0,0,key,0));
        Thread.sleep(250);
    }

    @Test
    void pointsGiveLifeAndLastTreasureWins() throws Exception {
        GameXsquare3D game = start(0);
        assertEquals(3,game.lifes);
        key(Event.RIGHT);
        assertEquals(5,game.xdrift);
        // Lifes stays at 3 at nine points. The tenth point is expected to become a fourth life and
        // reset points to 0.
        assertTrue(waitFor(10,() -> game.points==9));
        assertEquals(3,game.lifes);
        assertTrue(waitFor(5,() -> game.lifes==4));
        assertEquals(0,game.points);
        assertTrue(waitFor(10,() -> "You have won!".equals(game.eng.status)));
        assertEquals(0,game.fahnen);
    }

    @Test
    void xStoneCostsLifeAndEscapeReturns() throws Exception {
        GameXsquare3D game = start(1);
        assertEquals(3,game.fahnen);
        key(Event.LEFT);
        assertTrue(waitFor(5,() -> game.lifes==2));
        // The pause lets the game thread put the ball back at its start before its position and
        // drift are read.
        Thread.sleep(300);
        assertEquals(game.xstart,game.xpos);
        assertEquals(0,game.xdrift);
        key(27);
        assertFalse(game.running);
        assertTrue(XSCPU3D.app.panel.isVisible());
    }
}
