/*
 * A Java 3D behavior that waits for key events on the engine's canvas and passes each nonzero
 * key-pressed code to the engine's keycode field, where the game loop picks it up. It also sets a
 * home transform for the view platform, built from a projection matrix.
 */
import com.sun.j3d.utils.behaviors.vp.ViewPlatformAWTBehavior;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.vecmath.Point3d;

class AWTBehavior extends ViewPlatformAWTBehavior {
    Engine eng;
    int keycode = 0;
    Transform3D trans;

    public AWTBehavior(Engine eng) {
        super(eng, AWTBehavior.KEY_LISTENER);
        this.eng = eng;
    }

    public int getKeyCode() {
        return keycode;
    }

    /**
     * The bounds are centered at the origin with radius 100000 and cover the whole scene, so the
     * behavior stays scheduled wherever the view is.
     */
    public void initialize() {
        BoundingSphere bz =
            new BoundingSphere(new Point3d(0d, 0d, 0d), 100000d);
        setSchedulingBounds(bz);
        this.wakeupOn(new WakeupOnAWTEvent(AWTEvent.KEY_EVENT_MASK));
    }

    /**
     * The wakeup is re-armed first so the behavior keeps listening; without it, no later key event
     * would reach it. Each event in one batch overwrites the one before, so only the last press
     * reaches the engine.
     */
    public void processStimulus(Enumeration criteria) {
        //criteria hat nur ein Element
        this.wakeupOn(new WakeupOnAWTEvent(AWTEvent.KEY_EVENT_MASK));
        AWTEvent[] aeve =
            ((WakeupOnAWTEvent) criteria.nextElement()).getAWTEvent();
        for (int i = 0; i < aeve.length; i++) {
            KeyEvent me = (KeyEvent) aeve[i];
            int keycode = me.getKeyCode();
            if (keycode != 0 && me.getID() == KeyEvent.KEY_PRESSED) {
                eng.keycode = keycode;
            }
        }
    }

    public void processAWTEvents(AWTEvent[] events) {
        //not used
    }

    public void integrateTransforms() {
        trans = new Transform3D();
        float[] matx = Projection.convert(Projection.projection(0f, 0f, 0f, 0f, 0f, 100f, 1f, 0f, 0f));
        trans.set(matx);

        setHomeTransform(trans);
    }

    public Node cloneNode(boolean pForceDuplicate) {
        return new AWTBehavior(eng);
    }

}
