/*
 * Tests ThreeClick. startLevel() waits for the two-item level list, selects one, sends "start",
 * and waits until the game has at least one ball. click() turns a grid cell into a MOUSE_DOWN
 * event. Tests that place balls or stones make their edits while holding sc's monitor, then poll
 * for the outcome.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Event;
import org.junit.jupiter.api.Test;

class ThreeClickTest {

    /**
     * 300 polls of 20 ms, about 6 seconds.
     */
    static boolean waitFor(java.util.function.BooleanSupplier c) throws Exception {
        for(int i=0;i<300&&!c.getAsBoolean();i++) Thread.sleep(20);
        return c.getAsBoolean();
    }

    static ThreeClick startLevel(int index) throws Exception {
        ThreeClick app = (ThreeClick)AppletHost.start("ThreeClick");
        assertTrue(waitFor(() -> app.l.getItemCount()==2));
        app.l.select(index);
        app.handleEvent(new Event(app.start,Event.ACTION_EVENT,"start"));
        assertTrue(waitFor(() -> app.game!=null&&app.game.sc.bh.ball.length>0));
        return app;
    }

    static void click(ThreeClick app,int cellx,int celly) {
        // Cells are 20 px, hit 5 px inside; y carries a further 40 px offset. For example, cell
        // (2,2) becomes (45,85).
        app.handleEvent(new Event(app,0,Event.MOUSE_DOWN,cellx*20+5,celly*20+45,0,0));
    }

    @Test
    void levelStartsAndOnlyLastThreeStonesStay() throws Exception {
        ThreeClick app = startLevel(0);
        XCanvasThreeClick sc = app.game.sc;
        assertEquals("level1.lev",app.game.level);
        assertFalse(app.p1.isVisible());
        assertEquals(5,sc.pickups);

        click(app,2,2);
        click(app,3,2);
        click(app,4,2);
        click(app,0,0); // a wall stone: ignored
        click(app,5,2);
        // Only the last three accepted clicks stay: (2,2) is pushed out, and the wall click never
        // counts.
        assertArrayEquals(new int[] {3,2,4,2,5,2},new int[] {sc.cx1,sc.cy1,sc.cx2,sc.cy2,sc.cx3,sc.cy3});
    }

    @Test
    void lastPickupWinsAndEscapeReturnsToList() throws Exception {
        ThreeClick app = startLevel(0);
        XCanvasThreeClick sc = app.game.sc;
        synchronized(sc) {
            // Clears every cell of value 4 in the 30 by 18 grid, then leaves one at (20,5) with
            // pickups at 1. The ball at (310,110) moving right by 3 runs along row 5 into it.
            for(int i=0;i<30;i++) for(int j=0;j<18;j++) if(sc.screen[i][j]==4) sc.screen[i][j]=0;
            sc.screen[20][5]=4;
            sc.pickups=1;
            Ball b = sc.bh.ball[0];
            b.x=15*20+10; b.y=5*20+10; b.xdrift=3; b.ydrift=0;
        }
        assertTrue(waitFor(() -> sc.pickups==0));
        assertEquals(0,sc.screen[20][5]);

        // Key 27 is Escape, which hides the game, stops it and shows the level list again.
        app.handleEvent(new Event(app,0,Event.KEY_PRESS,0,0,27,0));
        assertFalse(app.game.isVisible());
        assertFalse(sc.running);
        assertTrue(app.p1.isVisible());
    }

    @Test
    void ballIntoHoleIsLostAndStoneReflects() throws Exception {
        ThreeClick app = startLevel(0);
        XCanvasThreeClick sc = app.game.sc;
        synchronized(sc) {
            Ball b = sc.bh.ball[0];
            // Ball at (310,250) moving left toward a stone placed as the third click at (12,12);
            // the wait expects it to bounce back with xdrift positive and still one ball.
            b.x=15*20+10; b.y=12*20+10; b.xdrift=-3; b.ydrift=0;
            sc.cx3=12; sc.cy3=12;
        }
        assertTrue(waitFor(() -> sc.bh.ball.length==1&&sc.bh.ball[0].xdrift>0));
        synchronized(sc) {
            Ball b = sc.bh.ball[0];
            // Moved to (270,190), which is cell (13,9), moving left; the wait expects the ball
            // list to empty.
            b.x=13*20+10; b.y=9*20+10; b.xdrift=-3; b.ydrift=0;
        }
        assertTrue(waitFor(() -> sc.bh.ball.length==0));
    }

    @Test
    void startWithoutLevelDoesNothing() throws Exception {
        ThreeClick app = (ThreeClick)AppletHost.start("ThreeClick");
        app.handleEvent(new Event(app.start,Event.ACTION_EVENT,"start"));
        // With no level selected, startb clears again and no game is made.
        assertTrue(waitFor(() -> !app.startb));
        Thread.sleep(200);
        assertNull(app.game);
        assertTrue(app.p1.isVisible());
    }
}
