/*
 * Runs the applet through AppletHost, picks a level in list l, sends the start action, then feeds
 * key events to Kmoon3D.app2 and polls fields of the running game until each expected state shows
 * up. start must run before key, since key sends to the static app2.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Event;
import org.junit.jupiter.api.Test;

class Kmoon3DTest {

    /**
     * Polls up to 500 times, 20 ms apart (about 10 seconds), and checks once more so a late change
     * still counts.
     */
    static boolean waitFor(java.util.function.BooleanSupplier c) throws Exception {
        for(int i=0;i<500&&!c.getAsBoolean();i++) Thread.sleep(20);
        return c.getAsBoolean();
    }

    static GameKmoon3D start(int index) throws Exception {
        Kmoon3D app = (Kmoon3D)AppletHost.start("Kmoon3D");
        assertTrue(waitFor(() -> app.l.getItemCount()==2));
        app.l.select(index);
        app.handleEvent(new Event(app.start,Event.ACTION_EVENT,"start"));
        assertTrue(waitFor(() -> app.game!=null&&app.game.eng.status.startsWith("Objects")));
        assertFalse(app.p1.isVisible());
        return app.game;
    }

    static void key(int key,int times) throws Exception {
        for(int i=0;i<times;i++) {
            // Codes below 1000, such as 10 for Enter and 27 for Escape, go as KEY_PRESS; the Event
            // arrow constants lie above 1000 and go as KEY_ACTION.
            Kmoon3D.app2.handleEvent(new Event(Kmoon3D.app2,0,key<1000?Event.KEY_PRESS:Event.KEY_ACTION,0,0,key,0));
            Thread.sleep(80);
        }
    }

    @Test
    void moonTakesRobotAndBallTakesFlagToWin() throws Exception {
        GameKmoon3D game = start(0);
        assertEquals(1,game.fahnen);
        assertTrue(waitFor(() -> game.robos==0));
        // steer right while the moon trails behind the ball
        assertTrue(waitFor(() -> game.malpha>3.3&&game.malpha<3.6));
        key(Event.RIGHT,10);
        assertTrue(waitFor(() -> game.fahnen==0));
        assertEquals(3,game.lifes);
        assertTrue(waitFor(() -> "You have won!".equals(game.eng.status)));
    }

    @Test
    void blackHoleCostsLifeAndEnterTurnsCamera() throws Exception {
        GameKmoon3D game = start(1);
        key(Event.LEFT,5);
        assertTrue(waitFor(() -> game.lifes==2));
        Thread.sleep(200);
        // Losing a life must put the ball back at its start with no drift.
        assertEquals(game.xstart,game.xpos);
        assertEquals(0,game.xdrift);

        // Enter switches to mode 0, where Left turns the camera angle and leaves the drift alone;
        // a second Enter restores mode 1.
        key(10,1);
        assertEquals(0,game.mode);
        double alpha = game.alpha;
        key(Event.LEFT,1);
        assertTrue(game.alpha<alpha);
        assertEquals(0,game.xdrift);
        key(10,1);
        assertEquals(1,game.mode);

        key(27,1);
        assertFalse(game.running);
        assertTrue(Kmoon3D.app2.p1.isVisible());
    }
}
