/*
 * Drives the Xarrow3D applet end to end through AWT 1.0 events. open picks a level from the
 * launcher list and waits for the game to start. key posts a key to the launcher applet. The tests
 * then poll the game fields that the game thread updates.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Event;
import org.junit.jupiter.api.Test;

class Xarrow3DTest {

    static boolean waitFor(int seconds,java.util.function.BooleanSupplier c) throws Exception {
        // Polls every 20 ms, so seconds*50 tries span the given seconds. The check after the loop
        // lets a condition that turns true at the very end still pass.
        for(int i=0;i<seconds*50&&!c.getAsBoolean();i++) Thread.sleep(20);
        return c.getAsBoolean();
    }

    static Xarrow3D open(int index) throws Exception {
        OpenLevelXarrow3D app = (OpenLevelXarrow3D)AppletHost.start("OpenLevelXarrow3D");
        assertEquals(2,app.list.getItemCount());
        app.list.select(index);
        app.handleEvent(new Event(app.openButton,Event.ACTION_EVENT,"open"));
        // Waits until the game has set ax above zero, not merely until xarrow exists, so the level
        // is running before the test goes on.
        assertTrue(waitFor(10,() -> app.xarrow!=null&&app.xarrow.ax>0));
        assertFalse(app.panel.isVisible());
        return app.xarrow;
    }

    static void key(int key) throws Exception {
        OpenLevelXarrow3D app = OpenLevelXarrow3D.applet;
        // AWT arrow constants such as Event.RIGHT are 1000 or above and go as KEY_ACTION. Plain
        // codes such as 27 for Escape go as KEY_PRESS.
        app.handleEvent(new Event(app,0,key<1000?Event.KEY_PRESS:Event.KEY_ACTION,0,0,key,0));
        Thread.sleep(200);
    }

    @Test
    void launchTurnArrowsAndWin() throws Exception {
        Xarrow3D game = open(0);
        assertEquals(1,game.treasures);
        assertEquals(0,game.xdrift);
        key(Event.RIGHT);
        assertEquals(5,game.xdrift);
        key(Event.RIGHT);
        assertEquals(4,game.screen[20][2]);
        assertEquals(2,game.screen[22][2]);
        assertEquals(15,game.screen[6][4]);
        key(Event.LEFT);
        // Left changes cell [20][2] from 4 to 1 and keeps the drift of 5.
        assertEquals(1,game.screen[20][2]);
        assertEquals(5,game.xdrift);
        assertTrue(waitFor(10,() -> game.treasures==0));
        assertTrue(waitFor(2,() -> "You won!".equals(OpenLevelXarrow3D.applet.label.getText())));
    }

    @Test
    void holeCostsLifeChoiceTileSteersAndEscapeReturns() throws Exception {
        Xarrow3D game = open(1);
        key(Event.LEFT);
        assertTrue(waitFor(10,() -> game.lifes==2));
        Thread.sleep(200);
        assertTrue(game.startd);
        assertEquals(game.xstart,game.xpos);
        assertEquals(0,game.xdrift);

        // On the choice tile an arrow key steers the ball instead of turning the arrows.
        key(Event.RIGHT);
        assertTrue(waitFor(5,() -> game.seldir));
        key(Event.UP);
        assertTrue(waitFor(2,() -> game.ydrift==-5&&game.xdrift==0));
        assertEquals(2,game.screen[15][9]);
        key(27);
        assertFalse(game.running);
        assertTrue(OpenLevelXarrow3D.applet.panel.isVisible());
    }
}
