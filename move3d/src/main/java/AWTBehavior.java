/*
 * A Java 3D behavior, woken by AWT key events, that stores the code of each pressed key in
 * Engine's keycode field, where Engine.getKeyCode reads and clears it. integrateTransforms sets a
 * fixed home transform built from Projection's output, and cloneNode yields a new behavior bound
 * to the same engine.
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

class AWTBehavior extends ViewPlatformAWTBehavior
{
	
	Engine eng;
	int keycode = 0;
	Transform3D trans;
	
	public AWTBehavior(Engine eng)
	{
		super(eng, 4);
		
		this.eng=eng;
	}

	public int getKeyCode()
	{
		return keycode;
	}
	
	public void initialize()
	{
		// set the scheduling bounds
		setSchedulingBounds(new BoundingSphere(new Point3d(0.0, 0.0, 0.0),
		  10000.0));
		// set the wakeup conditions
		wakeupOn(new WakeupOnAWTEvent(AWTEvent.KEY_EVENT_MASK));
	}
	
	public void processStimulus(Enumeration criteria)
	{
		// Java 3D wakes a behavior only once per wakeupOn call, so the condition is renewed on
		// every stimulus to keep receiving keys.
		this.wakeupOn(new WakeupOnAWTEvent(AWTEvent.KEY_EVENT_MASK));
		
		AWTEvent[] awte=((WakeupOnAWTEvent)criteria.nextElement()).getAWTEvent();
		
		for(int i=0; i<awte.length; i++)
		{
			KeyEvent ke = (KeyEvent)awte[i];
			
			int kc=ke.getKeyCode();
			
			// pass pressed keys on to the engine
			if ((kc != 0) && (ke.getID()==KeyEvent.KEY_PRESSED))
			{
				// Within one batch a later press overwrites an earlier one, so the engine sees
				// only the last.
				eng.keycode=kc;
			}
		}		
		
		System.out.println("keycode: " + keycode);
	}
	
	public void integrateTransforms()
	{ 
	  trans = new Transform3D();
	  
	  
	  float[] fmat=Projection.convert(Projection.projection(0f, 0f, 0f,
	  	0f, 0f, 100f,
	  	1f, 0f, 0f));
 
	  trans.set(fmat);

	  setHomeTransform(trans);
	}

	public void processAWTEvents(AWTEvent[] events)
	{
	}
	
	 public Node cloneNode(boolean forceDuplicate) {
		  return new AWTBehavior(eng);
	 }
	
	
}
