/*
 * Java 3D behavior that copies the key code of each key event into the keycode field of its
 * Engine. initialize arms a key-event wakeup within a 100-unit sphere around the origin.
 * processStimulus re-arms that wakeup first each time, because a wakeup fires only once. Only the
 * first event in each batch is read.
 */
import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Node;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.vecmath.Point3d;

class SimpleBehavior extends Behavior
{   Engine eng;
    TransformGroup target;
    int keycode=0;
    public SimpleBehavior(Engine eng1) {
        eng=eng1;
    }
    
    public int getKeyCode() {
        return keycode;
    }
    
    public void initialize()
    {   setSchedulingBounds(new BoundingSphere(new Point3d(0,0,0),100));
        wakeupOn(new WakeupOnAWTEvent(AWTEvent.KEY_EVENT_MASK));
    }
    
    public void processStimulus(Enumeration criteria)
    {   wakeupOn(new WakeupOnAWTEvent(AWTEvent.KEY_EVENT_MASK));
        WakeupOnAWTEvent aw=(WakeupOnAWTEvent)criteria.nextElement();
        AWTEvent ev[]=aw.getAWTEvent(); 
        KeyEvent key=(KeyEvent)ev[0]; 
        eng.keycode = key.getKeyCode();
    }
    
    /**
     * The copy shares the same Engine.
     */
    public Node cloneNode(boolean flag)
    {   
        return new SimpleBehavior(eng);
    }
}
