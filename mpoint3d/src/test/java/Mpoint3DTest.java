/*
 * Tests Mpoint3D through OpenLevelMpoint3D. open() selects one of two levels, sends "open", and
 * waits until the game exists and the panel is hidden. key() sends old-style AWT Events to the
 * applet's static instance. Two tests play levels and read game fields, and a third renders one
 * Kugel directly through EngineKmoon3D with inverse mode on.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Event;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class Mpoint3DTest {

    static boolean waitFor(int seconds,java.util.function.BooleanSupplier c) throws Exception {
        for(int i=0;i<seconds*50&&!c.getAsBoolean();i++) Thread.sleep(20);
        return c.getAsBoolean();
    }

    static Mpoint3D open(int index) throws Exception {
        OpenLevelMpoint3D app = (OpenLevelMpoint3D)AppletHost.start("OpenLevelMpoint3D");
        assertEquals(2,app.list.getItemCount());
        app.list.select(index);
        app.handleEvent(new Event(app.openButton,Event.ACTION_EVENT,"open"));
        assertTrue(waitFor(10,() -> app.game!=null));
        assertTrue(waitFor(2,() -> !app.panel.isVisible()));
        return app.game;
    }

    static void key(int key) throws Exception {
        OpenLevelMpoint3D app = OpenLevelMpoint3D.app;
        // Codes below 1000, such as 27 or 127, go as KEY_PRESS; the arrow constants such as
        // Event.RIGHT are above 1000 and go as KEY_ACTION.
        app.handleEvent(new Event(app,0,key<1000?Event.KEY_PRESS:Event.KEY_ACTION,0,0,key,0));
        Thread.sleep(200);
    }

    @Test
    void ballFallsTurnsOnHardStoneAndWins() throws Exception {
        Mpoint3D game = open(0);
        assertEquals(1,game.treasures);
        int y = game.ypos;
        assertTrue(waitFor(2,() -> game.ypos>y));
        // The ball first falls (ypos grows), then ydrift turns negative when it turns back.
        assertTrue(waitFor(10,() -> game.ydrift<0));
        assertTrue(waitFor(10,() -> game.treasures==0));
        // The step that takes the treasure sets the label right after the count.
        assertTrue(waitFor(2,() -> "You won!".equals(OpenLevelMpoint3D.app.label.getText())));
        assertEquals(3,game.lifes);
    }

    @Test
    void driftPirateAndCamera() throws Exception {
        Mpoint3D game = open(1);
        key(Event.RIGHT);
        key(Event.RIGHT);
        key(Event.LEFT);
        // Two Rights and one Left leave a net drift of 1.
        assertEquals(1,game.xdrift);
        assertTrue(waitFor(10,() -> game.lifes==2));
        Thread.sleep(200);
        assertEquals(0,game.xdrift);
        // Losing the life resets xdrift to 0 and ydrift to 7.
        assertEquals(7,game.ydrift);

        key(Event.DELETE);
        // With moveplayer off, Right turns the camera by PI/90 (2 degrees) instead of changing
        // xdrift.
        assertFalse(game.moveplayer);
        double alpha = game.alpha;
        key(Event.RIGHT);
        assertEquals(0,game.xdrift);
        assertEquals(alpha-Math.PI/90,game.alpha,1e-9);
        // Up tilts the camera on over the pole, and the view turns upside down.
        for(int i=0;i<80&&!game.inverse;i++) {
            // keycode is set directly, and the loop waits for the game to clear it to 0, so each
            // pass is one consumed key; at most 80 passes are tried.
            game.keycode = Event.UP;
            assertTrue(waitFor(1,() -> game.keycode==0));
        }
        assertTrue(game.inverse);

        key(27);
        assertFalse(game.running);
        assertTrue(OpenLevelMpoint3D.app.panel.isVisible());
    }

    @Test
    void sphereOverThePoleIsDrawnWherePolygonsAre() {
        EngineKmoon3D eng = new EngineKmoon3D();
        eng.setSize(400,400);
        eng.add(new Kugel(Color.red,Color.red,new Vektor(300,0,100),10));
        eng.setInverseOn();
        eng.setOn();
        // move() then update() draws the scene into eng.img, which the asserts read back.
        eng.move();
        eng.update(new BufferedImage(400,400,BufferedImage.TYPE_INT_RGB).getGraphics());
        // height 100 at distance 300 projects atan(1/3)/(PI/6)*200 = 123 px off the centre
        int y = 200+(int)(Math.atan(100.0/300)/(Math.PI/6)*200);
        BufferedImage img = (BufferedImage)eng.img;
        // 122.9 truncates to 122, so y = 322: that pixel must be red and its mirror row 400-322 =
        // 78 must stay white.
        assertEquals(Color.red.getRGB(),img.getRGB(200,y));
        assertEquals(Color.white.getRGB(),img.getRGB(200,400-y));
    }
}
