import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import org.junit.jupiter.api.Test;

class Xsquare3DTexTest {

    static boolean waitFor(int seconds,java.util.function.BooleanSupplier c) throws Exception {
        for(int i=0;i<seconds*50&&!c.getAsBoolean();i++) Thread.sleep(20);
        return c.getAsBoolean();
    }

    /** A key pressed in the 3D view reaches the game through the engine's AWTBehavior. */
    static void key(Game game,int code) throws Exception {
        game.eng.dispatchEvent(new KeyEvent(game.eng,KeyEvent.KEY_PRESSED,System.currentTimeMillis(),0,code,KeyEvent.CHAR_UNDEFINED));
        Thread.sleep(250);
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
        assertEquals(2,game.fahnen);
        key(game,KeyEvent.VK_ENTER);
        assertEquals(1,game.mode);
        key(game,KeyEvent.VK_LEFT);
        assertEquals(5,game.xdrift);
        assertTrue(waitFor(10,() -> game.fahnen==1));
        assertEquals(0,game.screen[5][8]);
        assertTrue(waitFor(10,() -> game.fahnen==0));
        assertTrue(waitFor(2,() -> game.l.getText().contains("won")));
        key(game,KeyEvent.VK_ESCAPE);
        assertFalse(game.running);
        assertTrue(app.p1.isVisible());
    }
}
