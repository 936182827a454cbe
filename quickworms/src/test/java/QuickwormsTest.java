import static org.junit.jupiter.api.Assertions.*;

import java.awt.Event;
import org.junit.jupiter.api.Test;

class QuickwormsTest {

    static boolean waitFor(int seconds,java.util.function.BooleanSupplier c) throws Exception {
        for(int i=0;i<seconds*50&&!c.getAsBoolean();i++) Thread.sleep(20);
        return c.getAsBoolean();
    }

    static StartGameQuickworms start(String players) throws Exception {
        StartGameQuickworms app = (StartGameQuickworms)AppletHost.start("StartGameQuickworms");
        app.players.setText(players);
        app.handleEvent(new Event(app.open,Event.ACTION_EVENT,"start game"));
        return app;
    }

    static void key(int key) throws Exception {
        StartGameQuickworms app = StartGameQuickworms.app;
        app.handleEvent(new Event(app,0,key<1000?Event.KEY_PRESS:Event.KEY_ACTION,0,0,key,0));
        Thread.sleep(400);
    }

    @Test
    void chooseWalkAimFireAndEscape() throws Exception {
        StartGameQuickworms app = start("2");
        assertTrue(waitFor(10,() -> app.quickworms!=null));
        GCanvas g = app.quickworms.gcanvas;
        assertEquals(10,g.worm.length);
        key(Event.RIGHT);
        assertTrue(g.selworm>=0&&g.selworm<5);
        Worm w = g.worm[g.selworm];
        key(10);
        assertEquals(1,g.stat);
        int x0 = w.x, end = 0; // walk away from the near edge of its island: over water it sinks
        for (int i=0;i<6;i+=2) if (g.inseln[i]<=x0&&x0<g.inseln[i+1]) end = g.inseln[i+1];
        int step = end-x0>12 ? Event.RIGHT : Event.LEFT;
        key(step);
        key(step);
        key(step);
        assertEquals(x0+(step==Event.RIGHT?9:-9),w.x);
        key(10);
        assertEquals(2,g.stat);
        key(Event.UP);
        assertEquals(20.5,w.power);
        key(Event.LEFT);
        key(Event.RIGHT);
        assertEquals(Math.PI*1.5,w.winkel,1e-9);
        int x = w.x, ground = g.hgreen[x];
        // Another worm, 40 beside and 30 above it, is out of the blast but loses its ground.
        Worm near = null;
        for (Worm o : g.worm) if (o!=null&&o!=w&&near==null) near = o;
        int nx = x+40<end ? x+40 : x-40;
        near.x = nx;
        near.y = w.y-30;
        key(10); // straight up: the shell comes down on the worm
        assertTrue(waitFor(10,() -> w.energy<100));
        assertTrue(g.hgreen[x]>=Math.min(ground+20,300)); // a crater reaches no lower than 300
        assertTrue(waitFor(10,() -> g.stat==0&&g.curplayer==1));
        assertEquals(100,near.energy);
        assertEquals(nx,near.x);
        assertEquals(g.hgreen[nx],near.y);

        // The next player's Enter takes no worm until one of theirs is chosen.
        key(10);
        assertEquals(0,g.stat);
        assertEquals(-1,g.curworm);

        key(27);
        assertFalse(app.quickworms.running);
        assertTrue(app.panel.isVisible());
    }

    @Test
    void playerCountNotANumberDoesNotStart() throws Exception {
        StartGameQuickworms app = start("two");
        Thread.sleep(500);
        assertNull(app.quickworms);
        assertTrue(app.panel.isVisible());
    }
}
