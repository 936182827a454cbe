/*
 * Tests Move3D end to end through its own controls: the first of two listed levels is selected, a
 * "play" action starts it, and key events go into the game's 3D view while the test thread polls
 * the Game's public fields. The one test covers a single tilt step, the ball rolling, tiles
 * counted in order, a life lost with a reset to the start, and Escape back to the menu.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import org.junit.jupiter.api.Test;

class Move3DTest {

    /**
     * Polls every 20 ms, 50 times per second, so 10 seconds allows up to 500 checks; the final
     * check is returned, so a condition met on the last try still passes.
     */
    static boolean waitFor(int seconds,java.util.function.BooleanSupplier c) throws Exception {
        for(int i=0;i<seconds*50&&!c.getAsBoolean();i++) Thread.sleep(20);
        return c.getAsBoolean();
    }

    /** A key pressed in the 3D view reaches the game through the engine's AWTBehavior. */
    static void key(Game game,int code) throws Exception {
        // The event is time-stamped now, and the 250 ms pause gives the game time to react before
        // the caller checks anything.
        game.eng.dispatchEvent(new KeyEvent(game.eng,KeyEvent.KEY_PRESSED,System.currentTimeMillis(),0,code,KeyEvent.CHAR_UNDEFINED));
        Thread.sleep(250);
    }

    @Test
    void tiltRollsBallTilesCountInOrderHoleAndEscape() throws Exception {
        Move3D app = (Move3D)AppletHost.start("Move3D");
        assertEquals(2,app.l.getItemCount());
        app.l.select(0);
        app.actionPerformed(new ActionEvent(app.start,ActionEvent.ACTION_PERFORMED,"play"));
        Game game = app.g;
        assertNotNull(game);
        assertFalse(app.p1.isVisible());
        // The ball starts at x = 10*40+20 = 420.
        assertEquals(10*40+20,game.xpos);

        // pressed until the 3D view is up; one tilt step only
        assertTrue(waitFor(10,() -> {
            // The press is resent on every poll until xdriftp turns positive, because the view may
            // not take events yet; the poll stops at the first accepted press.
            game.eng.dispatchEvent(new KeyEvent(game.eng,KeyEvent.KEY_PRESSED,0,0,KeyEvent.VK_RIGHT,KeyEvent.CHAR_UNDEFINED));
            return game.xdriftp>0;
        }));
        Thread.sleep(250);
        assertEquals(0.025,game.xdriftp,1e-6);
        // One step gives a drift of 0.025 and a tilt of PI/18, which is 10 degrees.
        assertEquals(Math.PI/18,game.cwx,1e-9);
        assertTrue(waitFor(3,() -> game.xpos>10*40+20));

        // tile two (11,9) before one: not counted; then one (12,9) and two (13,9)
        assertTrue(waitFor(20,() -> game.points==2));
        assertEquals(2,game.next);
        assertEquals(3,game.lifes);
        // After the second tile the test expects a life lost, 3 to 2; 300 ms later the ball is
        // back at xstart with no drift.
        assertTrue(waitFor(10,() -> game.lifes==2));
        Thread.sleep(300);
        assertEquals(game.xstart,game.xpos);
        assertEquals(0,game.xdrift);

        key(game,KeyEvent.VK_ESCAPE);
        // The label carries the final points, here 2.
        assertTrue(waitFor(2,() -> app.la.getText().equals("Game over! Points: 2")));
        assertTrue(app.p1.isVisible());
    }
}
