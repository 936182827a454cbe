/*
 * Plays AstroJump through its event handlers: a one-player game won by shooting, and a two-player
 * game where each player answers only to its own keys. start fires a start button and waits for
 * the game screen p2, key sends keys to that screen, and waitFor polls game state that changes
 * between checks.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Event;
import org.junit.jupiter.api.Test;

class AstroJumpTest {

    /**
     * Up to seconds*50 polls of 20 ms each, so waitFor(2,...) waits about 2 s; the final check
     * decides the result.
     */
    static boolean waitFor(int seconds,java.util.function.BooleanSupplier c) throws Exception {
        for(int i=0;i<seconds*50&&!c.getAsBoolean();i++) Thread.sleep(20);
        return c.getAsBoolean();
    }

    static XScreen start(int level,boolean onePlayer) throws Exception {
        AstroJump app = (AstroJump)AppletHost.start("AstroJump");
        app.list.select(level);
        app.handleEvent(new Event(onePlayer?app.start2:app.start,Event.ACTION_EVENT,""));
        assertTrue(waitFor(10,() -> app.p2!=null));
        assertFalse(app.panel.isVisible());
        return app.p2;
    }

    /**
     * Codes below 1000 go as KEY_PRESS; arrow keys such as Event.RIGHT lie above 1000 and go as
     * KEY_ACTION. The closing pause lets the game act on them before the caller checks.
     */
    static void key(XScreen screen,int key,int times) throws Exception {
        for(int i=0;i<times;i++)
            screen.handleEvent(new Event(screen,0,key<1000?Event.KEY_PRESS:Event.KEY_ACTION,0,0,key,0));
        Thread.sleep(300);
    }

    @Test
    void onePlayerShootsLastFigureAndWins() throws Exception {
        XScreen screen = start(0,true);
        assertEquals(1,screen.getComponentCount());
        FigureObject p1 = screen.loa.player1;
        assertTrue(waitFor(2,() -> p1.canjump));
        // Each RIGHT press adds one to xdrift, so six presses give 6.
        key(screen,Event.RIGHT,6);
        assertEquals(6,p1.xdrift);
        double x = p1.x;
        key(screen,10,1);
        assertTrue(p1.x>x);
        assertTrue(waitFor(5,() -> screen.loa.figo[0].dead));
        assertTrue(waitFor(2,() -> screen.canv1.info.startsWith("you have won!")));
        // Key 27 is Escape; it ends the game and shows the start panel again.
        key(screen,27,1);
        assertFalse(screen.running);
        assertTrue(AstroJump.app2.panel.isVisible());
    }

    @Test
    void twoPlayersMoveAndJumpWithTheirKeys() throws Exception {
        XScreen screen = start(1,false);
        assertEquals(2,screen.getComponentCount());
        FigureObject p1 = screen.loa.player1, p2 = screen.loa.player2;
        assertEquals(3,screen.loa.figo.length);
        assertTrue(waitFor(2,() -> p1.canjump&&p2.canjump));
        key(screen,Event.UP,1);
        assertTrue(p1.jumpb);
        assertFalse(p2.jumpb);
        key(screen,'s',1);
        assertTrue(p2.jumpb);
        key(screen,'c',2);
        key(screen,'y',1);
        assertEquals(1,p2.xdrift);
        assertEquals(0,p1.xdrift);
        key(screen,'a',1);
        boolean shot = false;
        for(Kugel k : screen.loa.kugel) if(k!=null&&k.yours&&k.xdrift==2) shot = true;
        assertTrue(shot);
    }
}
