import static org.junit.jupiter.api.Assertions.*;

import java.awt.Event;
import org.junit.jupiter.api.Test;

class XPinball3DTest {

    static boolean waitFor(int seconds,java.util.function.BooleanSupplier c) throws Exception {
        for(int i=0;i<seconds*50&&!c.getAsBoolean();i++) Thread.sleep(20);
        return c.getAsBoolean();
    }

    static GameXPinball3D start(int index) throws Exception {
        XPinball3D app = (XPinball3D)AppletHost.start("XPinball3D");
        assertTrue(waitFor(5,() -> app.list.getItemCount()==2));
        app.list.select(index);
        app.handleEvent(new Event(app.start,Event.ACTION_EVENT,"start"));
        assertTrue(waitFor(20,() -> app.game!=null&&app.game.eng.status.startsWith("Points")));
        assertFalse(app.panel.isVisible());
        return app.game;
    }

    static void key(int key) throws Exception {
        XPinball3D.app.handleEvent(new Event(XPinball3D.app,0,key<1000?Event.KEY_PRESS:Event.KEY_ACTION,0,0,key,0));
        Thread.sleep(250);
    }

    @Test
    void enterLaunchesAndStoneHitAddsPoints() throws Exception {
        GameXPinball3D game = start(0);
        double y = game.ypos;
        Thread.sleep(300);
        assertEquals(y,game.ypos);
        key(10);
        assertTrue(game.started);
        assertTrue(waitFor(10,() -> game.points>0));
        assertEquals(2,game.points);
        assertTrue(game.ydrift<0);
        assertEquals(3,game.lifes);
    }

    @Test
    void flippersSwingAndBottomCostsLife() throws Exception {
        GameXPinball3D game = start(1);
        assertEquals(2,game.panels);
        XPanel right = game.xpanels[0].right?game.xpanels[0]:game.xpanels[1];
        XPanel left = right==game.xpanels[0]?game.xpanels[1]:game.xpanels[0];
        key(10);
        key('y');
        assertTrue(waitFor(2,() -> right.pos==2));
        assertEquals(0,left.pos);
        assertTrue(waitFor(2,() -> right.pos==0));
        key('m');
        assertTrue(waitFor(2,() -> left.pos==2));
        assertEquals(0,right.pos);

        assertTrue(waitFor(15,() -> game.lifes==2));
        assertFalse(game.started);
        assertEquals(game.xstart,game.xpos);
        assertEquals(game.ystart,game.ypos);

        key(27);
        assertFalse(game.running);
        assertTrue(XPinball3D.app.panel.isVisible());
    }
}
