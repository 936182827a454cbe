/*
 * Plays the XPinball3D applet through AWT 1.0 events. start selects a level and waits until the
 * status reads Points. key posts a key to the applet. The tests then watch the game fields while
 * its thread moves the ball.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Event;
import org.junit.jupiter.api.Test;

class XPinball3DTest {

    static boolean waitFor(int seconds,java.util.function.BooleanSupplier c) throws Exception {
        for(int i=0;i<seconds*50&&!c.getAsBoolean();i++) Thread.sleep(20);
        return c.getAsBoolean();
    }

    static GameXPinball3D start(int index) throws Exception {
        XPinball3D app = (XPinball3D)AppletHost.start("XPinball3D");
        assertTrue(waitFor(5,() -> app.list.getItemCount()==2));
        app.list.select(index);
        app.handleEvent(new Event(app.start,Event.ACTION_EVENT,"start"));
        assertTrue(waitFor(20,() -> app.game!=null&&app.game.eng.status.startsWith("Points")));
        assertFalse(app.panel.isVisible());
        return app.game;
    }

    static void key(int key) throws Exception {
        XPinball3D.app.handleEvent(new Event(XPinball3D.app,0,key<1000?Event.KEY_PRESS:Event.KEY_ACTION,0,0,key,0));
        Thread.sleep(250);
    }

    @Test
    void flipperStrikesBallUpAndBottomCostsLife() throws Exception {
        GameXPinball3D game = start(0);
        double y = game.ypos;
        Thread.sleep(300);
        // Before Enter the ball must stay still, so its y after 300 ms equals the first reading.
        assertEquals(y,game.ypos);
        key(10);
        assertTrue(game.started);
        assertTrue(waitFor(30,() -> game.ypos>700));
        // A vertical drift smaller than 2 marks the ball at rest on the flippers, and only then
        // can y strike it.
        assertTrue(waitFor(5,() -> Math.abs(game.ydrift)<2));
        assertEquals(0,game.points);
        key('y');
        assertTrue(waitFor(2,() -> game.ydrift<-5));
        assertTrue(waitFor(5,() -> game.ypos<600));

        // Whenever the ball lies on the flippers again, y strikes it once more, until it drains.
        long end = System.currentTimeMillis()+120000;
        while(game.lifes==3&&System.currentTimeMillis()<end){
            // The 1250 ms pause lets the struck ball leave the flippers before the next check, so
            // one rest gives one strike.
            if(game.ypos>700&&Math.abs(game.ydrift)<2) { key('y'); Thread.sleep(1250); }
            Thread.sleep(20);
        }
        assertEquals(2,game.lifes);
        assertTrue(game.points>0);
        assertFalse(game.started);
        assertEquals(game.xstart,game.xpos);
        assertEquals(game.ystart,game.ypos);

        key(27);
        assertFalse(game.running);
        assertTrue(XPinball3D.app.panel.isVisible());
    }

    /** edge.lev is pin1 with one more flipper in row 19, which lies under the border. */
    @Test
    void flipperUnderTheBorderIsLeftOut() throws Exception {
        AppletHost.start("XPinball3D");
        // Builds the game straight from a level file, skipping the list. It drives the game with
        // process2 instead of applet key events: 10 starts the ball and 27 ends the game.
        GameXPinball3D game = new GameXPinball3D("edge.lev");
        assertTrue(waitFor(20,() -> game.eng.status.startsWith("Points")));
        assertEquals(2,game.panels);
        game.process2(10);
        double y = game.ypos;
        assertTrue(waitFor(5,() -> game.ypos>y));
        game.process2(27);
    }
}
