/*
 * Tests Orbit3D through its start form. form() fills six text fields (three coordinates, then
 * counts of planets, rockets and objects) and sends "start". The game test waits for a status
 * beginning with "lifes", checks that the player orbits the current planet, shoots both rockets to
 * win, then leaves orbit and quits. Another test runs Rocket.move on its own, and the last one
 * checks that a non-numeric field does not start a game.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Event;
import org.junit.jupiter.api.Test;

class Orbit3DTest {

    static boolean waitFor(int seconds,java.util.function.BooleanSupplier c) throws Exception {
        for(int i=0;i<seconds*50&&!c.getAsBoolean();i++) Thread.sleep(20);
        return c.getAsBoolean();
    }

    static Orbit3D form(String... values) throws Exception {
        Orbit3D app = (Orbit3D)AppletHost.start("Orbit3D");
        // The field order matches the order of the values passed to form().
        java.awt.TextField[] fields = {app.fieldX,app.fieldY,app.fieldZ,app.planets,app.rockets,app.objects};
        for(int i=0;i<6;i++) fields[i].setText(values[i]);
        app.handleEvent(new Event(app.start,Event.ACTION_EVENT,"start"));
        return app;
    }

    static void key(Orbit3D app,int key) throws Exception {
        app.handleEvent(new Event(app,0,key<1000?Event.KEY_PRESS:Event.KEY_ACTION,0,0,key,0));
        Thread.sleep(150);
    }

    /**
     * Straight-line distance from the player to planet pindex.
     */
    static double distance(GameOrbit3D g) {
        Planet p = g.planets[g.pindex];
        return Math.sqrt((g.xpos-p.x)*(g.xpos-p.x)+(g.ypos-p.y)*(g.ypos-p.y)+(g.zpos-p.z)*(g.zpos-p.z));
    }

    /** Fires and puts a rocket, held still, in the path of the player's shot. */
    static void shootRocket(Orbit3D app,GameOrbit3D game,int r) throws Exception {
        // Key 10 fires; the loop keeps the last projectile marked yours.
        key(app,10);
        Projektil p = null;
        for(Projektil q : game.projektils) if(q!=null&&q.yours) p = q;
        assertNotNull(p);
        Rocket rocket = game.rockets[r];
        // The rocket is stopped with count 0 and placed two drift steps ahead of the shot, so the
        // shot reaches it; a hit is expected to null its slot.
        rocket.setDrift(0,0,0);
        rocket.count = 0;
        rocket.x = p.x+2*p.xdrift;
        rocket.y = p.y+2*p.ydrift;
        rocket.z = p.z+2*p.zdrift;
        assertTrue(waitFor(2,() -> game.rockets[r]==null));
    }

    @Test
    void orbitShootWinAndLeave() throws Exception {
        Orbit3D app = form("1000","1000","1000","3","2","2");
        assertTrue(waitFor(10,() -> app.game!=null&&app.game.eng.status.startsWith("lifes")));
        GameOrbit3D game = app.game;
        assertFalse(app.panel.isVisible());
        double palpha = game.palpha;
        assertTrue(waitFor(2,() -> game.palpha>palpha+0.1));
        assertTrue(game.orbiting);
        // The orbit keeps a radius of exactly 150.
        assertEquals(150,distance(game),1e-6);

        shootRocket(app,game,0);
        // After one hit the second rocket still stands, and the win only comes after both.
        assertNotNull(game.rockets[1]);
        shootRocket(app,game,1);
        assertTrue(waitFor(2,() -> "You have won!".equals(game.eng.status)));

        key(app,27);
        assertFalse(game.orbiting);
        // Leaving orbit gives a speed whose magnitude is 5.
        assertEquals(5,Math.sqrt(game.xdrift*game.xdrift+game.ydrift*game.ydrift+game.zdrift*game.zdrift),1e-6);
        key(app,127);
        key(app,27);
        assertFalse(game.running);
        assertTrue(app.panel.isVisible());
    }

    /** A turning rocket's model ends up mirrored along its drift, whatever the drift's axis. */
    @Test
    void rocketTurnsBackAcrossItsDrift() {
        for(double[] d : new double[][] {{5,0,0},{0,5,0}}) {
            Group g = ObjectGenerator.getRocket(Color.yellow,Color.red,Color.yellow);
            g.transform(100,100,100);
            Rocket r = new Rocket(100,100,100,g);
            r.setDrift(d[0],d[1],d[2]);
            java.util.List<Double> before = new java.util.ArrayList<>();
            // Records each vertex's offset along the drift direction from the rocket centre,
            // walking polygons by grnext and vertices by next, so the second pass meets them in
            // the same order.
            for(Polygon p=g.start;p!=null;p=p.grnext) for(Vektor v=p.start;v!=null;v=v.next)
                before.add((v.x-r.x)*d[0]+(v.y-r.y)*d[1]+(v.z-r.z)*d[2]);
            // After 30 moves with count 30, each offset must be negated, checked for an x drift
            // and then a y drift.
            r.count = 30;
            for(int i=0;i<30;i++) r.move();
            int i = 0;
            for(Polygon p=g.start;p!=null;p=p.grnext) for(Vektor v=p.start;v!=null;v=v.next)
                assertEquals(-before.get(i++),(v.x-r.x)*d[0]+(v.y-r.y)*d[1]+(v.z-r.z)*d[2],1e-6);
        }
    }

    @Test
    void fieldNotANumberDoesNotStart() throws Exception {
        Orbit3D app = form("1000","x","1000","3","2","2");
        // startPressed drops back to false, and 200 ms later there is still no game.
        assertTrue(waitFor(2,() -> !app.startPressed));
        Thread.sleep(200);
        assertNull(app.game);
        assertTrue(app.panel.isVisible());
    }
}
