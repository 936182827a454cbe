import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import org.junit.jupiter.api.Test;

class Xsquare3DTexTest {

    static boolean waitFor(int seconds,java.util.function.BooleanSupplier c) throws Exception {
        for(int i=0;i<seconds*50&&!c.getAsBoolean();i++) Thread.sleep(20);
        return c.getAsBoolean();
    }

    /**
     * A key pressed in the 3D view reaches the game through the engine's AWTBehavior. The game
     * takes one key per tick, the last one pressed, so each key waits for its effect.
     */
    static void key(Game game,int code,java.util.function.BooleanSupplier effect) throws Exception {
        game.eng.dispatchEvent(new KeyEvent(game.eng,KeyEvent.KEY_PRESSED,System.currentTimeMillis(),0,code,KeyEvent.CHAR_UNDEFINED));
        assertTrue(waitFor(5,effect));
    }

    @Test
    void levelStartsAndLastTreasureWins() throws Exception {
        Xsquare3DTex app = (Xsquare3DTex)AppletHost.start("Xsquare3DTex");
        assertTrue(waitFor(5,() -> app.l.getItemCount()==2));
        app.l.select(0);
        app.actionPerformed(new ActionEvent(app.start,ActionEvent.ACTION_PERFORMED,"start"));
        assertTrue(waitFor(20,() -> app.game!=null&&app.game.l.getText().startsWith("Objects")));
        Game game = app.game;
        assertFalse(app.p1.isVisible());
        assertTrue(game.eng.getY()>=game.l.getY()+game.l.getHeight()); // the view leaves the label free
        assertEquals(2,game.fahnen);
        key(game,KeyEvent.VK_ENTER,() -> game.mode==1);
        key(game,KeyEvent.VK_LEFT,() -> game.xdrift==5);
        assertTrue(waitFor(10,() -> game.fahnen==1));
        assertEquals(0,game.screen[5][8]);
        assertTrue(waitFor(10,() -> game.fahnen==0));
        assertTrue(waitFor(2,() -> game.l.getText().contains("won")));
        key(game,KeyEvent.VK_ESCAPE,() -> !game.running);
        assertTrue(app.p1.isVisible());
    }
}
