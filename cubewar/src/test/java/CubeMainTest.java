/*
 * Exercises the cubewar game from outside: a hot-seat match driven by keys sent to CubeMain, a
 * drawing check on EngineCubeMain alone, and a networked match between one applet running the
 * world server and another logged in to it. key sends each key 40 ms apart, then pauses 150 ms;
 * waitFor polls in 20 ms steps up to the given seconds.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Event;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class CubeMainTest {

    static boolean waitFor(int seconds,java.util.function.BooleanSupplier c) throws Exception {
        for(int i=0;i<seconds*50&&!c.getAsBoolean();i++) Thread.sleep(20);
        return c.getAsBoolean();
    }

    static void key(CubeMain app,int key,int times) throws Exception {
        for(int i=0;i<times;i++) {
            app.handleEvent(new Event(app,0,key<1000?Event.KEY_PRESS:Event.KEY_ACTION,0,0,key,0));
            Thread.sleep(40);
        }
        Thread.sleep(150);
    }

    @Test
    void hotSeatShotRemovesBaseAndPassesTurn() throws Exception {
        CubeMain app = (CubeMain)AppletHost.start("CubeMain");
        app.handleEvent(new Event(app.play,Event.ACTION_EVENT,""));
        assertTrue(waitFor(5,() -> app.p2!=null&&app.p2.eng.status.contains("select base")));
        Cubewar2009 cw = app.p2;
        assertFalse(app.p1.isVisible());

        key(app,Event.LEFT,1);
        assertEquals(1,cw.curworm1);
        // Enter on the chosen base moves to state 1, where the arrow keys aim the cannon.
        key(app,10,1);
        assertEquals(1,cw.state);
        Worm w = cw.worms1[1];
        key(app,Event.DOWN,45); // aim straight down, onto its own base
        // 45 presses reach -PI/2, which fits a step of PI/90 per press (45 × PI/90 = PI/2); the
        // 1e-9 margin allows for rounding in the summed steps.
        assertTrue(waitFor(2,() -> w.angley<-Math.PI/2+1e-9));
        key(app,10,1);
        assertEquals(2,cw.state);
        // In state 2 one UP press raises pulver to 11.
        key(app,Event.UP,1);
        assertEquals(11,w.pulver);
        key(app,10,1);
        // A shot straight down lands on the worm's own cell: its worm and group entries are
        // cleared, an explosion takes their place, and play moves on to state 10.
        assertTrue(waitFor(5,() -> cw.worms1[1]==null));
        assertNull(cw.groups[w.x][w.y][w.z]);
        assertNull(cw.worms[w.x][w.y][w.z]);
        assertNotNull(cw.explo[w.x][w.y][w.z]);
        assertTrue(waitFor(5,() -> cw.state==10));

        // Enter on a destroyed base first steps on to the next living one, for either player;
        // another key on it does nothing.
        Worm gone = cw.worms2[0];
        cw.removeworm(gone.x,gone.y,gone.z);
        cw.action(3);
        for(int i=0;i<3;i++) key(app,10,1);
        assertEquals(1,cw.curworm2);
        assertTrue(waitFor(2,() -> cw.state==13||cw.state==14));
        assertTrue(waitFor(20,() -> cw.state==0));
        assertEquals(1,cw.curworm1);
        cw.action(3);
        key(app,10,1);
        assertEquals(1,cw.state);
        Worm aim = cw.worms1[cw.curworm1];
        assertNotNull(aim);

        // Enter on the power waits until the frame has turned the cannon by both pending steps.
        double anglex = aim.anglex, angley = aim.angley;
        cw.action(1);
        cw.action(3);
        cw.action(5);
        assertTimeoutPreemptively(java.time.Duration.ofSeconds(5),() -> cw.action(5));
        assertEquals(anglex-Math.PI/90,aim.anglex,1e-9);
        assertEquals(angley+Math.PI/90,aim.angley,1e-9);
        // The x drift is cos(anglex)·cos(angley)·pulver from the already turned angles, so a stale
        // angle fails this check.
        assertEquals(Math.cos(aim.anglex)*Math.cos(aim.angley)*aim.pulver,aim.xdrift,1e-9);
        assertTrue(waitFor(2,() -> cw.state==3||cw.state==4));

        key(app,27,1);
        assertFalse(cw.running);
        assertTrue(app.p1.isVisible());
    }

    @Test
    void sphereOverThePoleIsDrawnWherePolygonsAre() {
        EngineCubeMain eng = new EngineCubeMain();
        eng.add(new Kugel(Color.red,Color.red,new Vektor(300,0,100),10));
        eng.setInverseOn();
        eng.setOn();
        eng.move();
        eng.update(new BufferedImage(400,400,BufferedImage.TYPE_INT_RGB).getGraphics());
        // height 100 at distance 300 projects atan(1/3)/(PI/6)*200 = 122 px off the centre
        int y = 200+(int)(Math.atan(100.0/300)/(Math.PI/6)*200);
        BufferedImage img = (BufferedImage)eng.img;
        // The sphere shows at row y below the centre while the mirrored row 400-y stays black, so
        // it is drawn only on its own side.
        assertEquals(Color.red.getRGB(),img.getRGB(200,y));
        assertEquals(Color.black.getRGB(),img.getRGB(200,400-y));
    }

    @Test
    void serverAndLoginBuildOneWorldAndShareTurns() throws Exception {
        CubeMain server = (CubeMain)AppletHost.start("CubeMain");
        server.handleEvent(new Event(server.generate,Event.ACTION_EVENT,""));
        // The server is ready once its text area names port 8009.
        assertTrue(waitFor(5,() -> server.ta.getText().contains("at port 8009")));
        try {
            CubeMain client = (CubeMain)AppletHost.start("CubeMain");
            client.tf.setText("127.0.0.1");
            client.handleEvent(new Event(client.login,Event.ACTION_EVENT,""));
            assertTrue(waitFor(10,() -> server.p2!=null&&client.p2!=null));
            Cubewar2009 two = server.p2, one = client.p2;
            // The server side plays as player 2 and the logged-in client as player 1.
            assertEquals(2,two.player);
            assertEquals(1,one.player);
            for(int x=0;x<10;x++) for(int y=0;y<10;y++) for(int z=0;z<10;z++)
                assertEquals(one.groups[x][y][z]==null,two.groups[x][y][z]==null);
            // Each worm position is packed as x*100+y*10+z, one number per cell of the 10×10×10
            // grid, so both sides must place all five worms of player 2 alike.
            for(int a=0;a<5;a++) assertEquals(one.worms2[a].x*100+one.worms2[a].y*10+one.worms2[a].z,two.worms2[a].x*100+two.worms2[a].y*10+two.worms2[a].z);

            key(server,Event.LEFT,1); // not player 2's turn: nothing happens
            assertEquals(0,two.curworm1);
            assertEquals(0,one.curworm1);
            key(client,Event.LEFT,1);
            assertEquals(1,one.curworm1);
            assertTrue(waitFor(2,() -> two.curworm1==1));
            key(client,10,1);
            assertTrue(waitFor(2,() -> two.state==1&&one.state==1));
        } finally {
            // seso is closed in finally, so it is released even when an assertion above fails.
            server.generator.seso.close();
        }
    }
}
