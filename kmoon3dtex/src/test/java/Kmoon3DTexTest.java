/*
 * Drives the Kmoon3DTex applet end to end through its AWT controls: start picks a level in the
 * list and fires the start action, key feeds presses to the 3D view, and every check polls game
 * fields until they hold or a timeout runs out. The tests cover a level that is won, a level where
 * a robot costs a life and Escape leads back to the list, and a list entry added by the test
 * itself.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import org.junit.jupiter.api.Test;

class Kmoon3DTexTest {

    static boolean waitFor(int seconds,java.util.function.BooleanSupplier c) throws Exception {
        // Polls every 20 ms, so 5 seconds allow up to 250 checks.
        for(int i=0;i<seconds*50&&!c.getAsBoolean();i++) Thread.sleep(20);
        // Checks once more, so the result also holds when the loop ran out.
        return c.getAsBoolean();
    }

    static Game start(int index) throws Exception {
        Kmoon3DTex app = (Kmoon3DTex)AppletHost.start("Kmoon3DTex");
        // The list must hold both levels before one can be selected.
        assertTrue(waitFor(5,() -> app.l.getItemCount()==2));
        app.l.select(index);
        app.actionPerformed(new ActionEvent(app.start,ActionEvent.ACTION_PERFORMED,"start"));
        // A game whose label starts with "Objects" counts as a loaded level.
        assertTrue(waitFor(20,() -> app.game!=null&&app.game.l.getText().startsWith("Objects")));
        assertFalse(app.p1.isVisible());
        return app.game;
    }

    /**
     * A key pressed in the 3D view reaches the game through the engine's AWTBehavior. The game
     * takes one key per tick, the last one pressed, so each key waits for its effect.
     */
    static void key(Game game,int code,java.util.function.BooleanSupplier effect) throws Exception {
        // The event carries only the key code, with no modifiers and no character.
        game.eng.dispatchEvent(new KeyEvent(game.eng,KeyEvent.KEY_PRESSED,System.currentTimeMillis(),0,code,KeyEvent.CHAR_UNDEFINED));
        assertTrue(waitFor(5,effect));
    }

    /** Enter switches the arrows to steering; each Right then lowers the ball's x drift by 1. */
    static void steerRight(Game game) throws Exception {
        key(game,KeyEvent.VK_ENTER,() -> game.mode==1);
        for(int i=1;i<=4;i++) {
            // Copied into a final local so the lambda can capture it.
            int drift = -i;
            key(game,KeyEvent.VK_RIGHT,() -> game.xdrift==drift);
        }
    }

    @Test
    void moonTakesRobotBallTakesFlagAndWins() throws Exception {
        Game game = start(0);
        assertTrue(game.eng.getY()>=game.l.getY()+game.l.getHeight()); // the view leaves the label free
        assertTrue(waitFor(5,() -> game.robos==0));
        assertEquals(1,game.fahnen);
        steerRight(game);
        assertTrue(waitFor(10,() -> game.fahnen==0));
        assertEquals(3,game.lifes);
        assertTrue(waitFor(2,() -> game.l.getText().contains("won")));
    }

    @Test
    void robotCostsLifeAndEscapeReturns() throws Exception {
        Game game = start(1);
        steerRight(game);
        assertTrue(waitFor(10,() -> game.lifes==2));
        // The pause lets later ticks run, showing that the ball stays at its start.
        Thread.sleep(300);
        assertEquals(game.xstart,game.xpos);
        assertEquals(0,game.xdrift);
        key(game,KeyEvent.VK_ESCAPE,() -> !game.running);
        assertTrue(Kmoon3DTex.app2.p1.isVisible());
    }

    @Test
    void missingLevelReturnsToTheList() throws Exception {
        Kmoon3DTex app = (Kmoon3DTex)AppletHost.start("Kmoon3DTex");
        assertTrue(waitFor(5,() -> app.l.getItemCount()==2));
        app.l.add("missing.lev");
        app.l.select(2);
        app.actionPerformed(new ActionEvent(app.start,ActionEvent.ACTION_PERFORMED,"start"));
        // The game object is created but is no longer running.
        assertTrue(waitFor(20,() -> app.game!=null&&!app.game.running));
        assertTrue(waitFor(2,() -> app.p1.isVisible()));
    }
}
