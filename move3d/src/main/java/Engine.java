/*
 * A Java 3D canvas that owns the scene. The constructor puts an ambient light and an empty
 * TransformGroup in a world BranchGroup, then hands its own ViewPlatform, inside vpcontainer, and
 * the key behavior to a SimpleUniverse. Polygon and Kugel objects that have a mesh enter the scene
 * as their bg nodes; those added singly are also kept in direct, while whole groups are chained
 * through next. transform, rotLeft and rotUp reach every chained group and then direct, and setCam
 * moves the camera by rewriting vpcontainer's transform.
 */
import com.sun.j3d.utils.behaviors.vp.ViewPlatformBehavior;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.Color;
import java.awt.Graphics;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class Engine extends Canvas3D
{
	Group start, end;
	
	int w, h;
	
	boolean keypressed = false;
	int keycode=0;
	
	Group direct = new Group();
	
	String status="";
	
	TransformGroup world2= new TransformGroup();
	BranchGroup world;
	BranchGroup temp;
	AWTBehavior behavior;
	
	AmbientLight ambientlight;

	SimpleUniverse simplu;
	Node disp;
	
	View view;
	Transform3D trans;
	ViewPlatform vp;
	ViewPlatformBehavior vpb;
	TransformGroup vpcontainer;
	
	public Engine()
	{
		super(SimpleUniverse.getPreferredConfiguration());
		
		ambientlight = new AmbientLight();
		
		world=new BranchGroup();
		
		// The world graph goes live in the constructor, and Java 3D then refuses to add or remove
		// children unless these capabilities were set beforehand.
		world.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		world.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		world.setCapability(BranchGroup.ALLOW_CHILDREN_READ);		
		world.setCapability(BranchGroup.ALLOW_DETACH);
		
		
		world.addChild(world2);
		world.addChild(ambientlight);
		
		behavior = new AWTBehavior(this);
		
		// disp copies the world tree as built so far and sits in temp, which the constructor
		// leaves unattached; only repaint2 adds such a copy to a universe.
		disp=world.cloneTree();
		
		temp=new BranchGroup();
		
		temp.addChild(disp);
		
		simplu=new SimpleUniverse(this);
		
		view=getView();
		
		view.setBackClipDistance(33000);
		view.setFieldOfView(0.8726646676090568);
		
		vp = new ViewPlatform();
		
		// Attaching this ViewPlatform makes vpcontainer's transform, written by setCam, decide
		// where the camera is.
		view.attachViewPlatform(vp);
		
		vpcontainer = new TransformGroup();
		
		vpcontainer.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		vpcontainer.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		
		vpcontainer.addChild(vp);
		
		BranchGroup root = new BranchGroup();
		
		root.addChild(vpcontainer);
		
		root.addChild(behavior);
		
		simplu.addBranchGraph(root);
		
		simplu.addBranchGraph(world);
	}
	
	public void repaint2()
	{
		simplu=new SimpleUniverse(this);
		
		disp=world.cloneTree();
		
		temp=new BranchGroup();
		
		temp.addChild(disp);
		
		view=getView();
		
		view.setBackClipDistance(33000);
		view.setFieldOfView(0.8726646676090568);		
		
		simplu.addBranchGraph(temp);
	}
	
	
	/**
	 * h turns the view direction about the z axis and v tilts it away from +z, giving the unit
	 * vector (cos h sin v, sin h sin v, cos v); the up vector uses v plus a right angle. With h=0
	 * and v=pi/2 the camera looks along +x with up (0, 0, -1), which is how Game views its board.
	 */
	public void setCam(Vektor cam, float h, float v)
	{
		float sh=(float)Math.cos(v);
		float sv=(float)Math.sin(v);
		
		float vy=(float)Math.sin(h)*sv;
		float vx=(float)Math.cos(h)*sv;
		
		// up vector: the view direction tilted by 90 degrees
		double kk=v+(Math.PI/2);
		
		float shu=(float)Math.cos(kk);
		float svu=(float)Math.sin(kk);
		
		float vyu=(float)Math.sin(h)*svu;
		float vxu=(float)Math.cos(h)*svu;
		
		trans=new Transform3D();
		
		trans.lookAt(new Point3d(cam.x, cam.y, cam.z), new Point3d(cam.x + vx, cam.y + vy, cam.z + sh), new Vector3d(vxu, vyu, shu));
		
		// lookAt yields the world-to-eye matrix, while a view platform's TransformGroup needs the
		// eye-to-world placement, hence the inverse.
		trans.invert();
		
		vpcontainer.setTransform(trans);       
	}
	
	public void paintb(Graphics g)
	{	
		if (world == null)
			return;

		if (!"".equals(status))
		{
			g.setColor(Color.black);
			g.fillRect(0, 0, w, 15);

			g.setColor(Color.white);
			g.drawLine(0, 15, w, 15);
			g.drawString(status, 10, 0);
			
		}
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	/**
	 * Reads and clears the pending key, so each press is handed out once; presses between two
	 * calls overwrite each other and only the last survives.
	 */
	public int getKeyCode()
	{		
		int kc=keycode;
		
		keycode=0;
		
		return kc;
	}
	
	/**
	 * An object with a null mesh is skipped entirely: it never enters the scene or direct, so
	 * later transforms do not reach it.
	 */
	public void add(Polygon x)
	{
		if (x.mesh != null)
		{
			world.addChild(x.bg);
			direct.add(x);
		}
	}

	public void add(Kugel x)
	{
		if (x.mesh != null)
		{	
			world.addChild(x.bg);
			direct.add(x);
		}
	}
	
	public void remove(Polygon x)
	{
		direct.remove(x);
		
		if (x.mesh != null)
		{
			world.removeChild(x.bg);
		}
	}
	
	public void remove(Kugel x)
	{
		direct.remove(x);
		
		if (x.mesh != null)
		{
			world.removeChild(x.bg);
		}
	}
	
	public void add(Group x)
	{
		if (start == null)
		{
			start = x;
			end = x;

		}
		else
		{		
			end.next = x;
			end = end.next;
		}

		Polygon por = x.start;

		while (por != null)
		{
			if (por.mesh != null)
				world.addChild(por.bg);
	
			por = por.next;
		}
		
		Kugel kb = x.startb;

		while (kb != null)
		{
			if (kb.mesh != null)
				world.addChild(kb.bg);
	
			kb = kb.next;
		}
	}	
	
	public void remove(Group x)
	{
		Group go = start;
		Group prev = null;
		Group next;
		
		while (go != null)
		{	
			next = go.next;
			
			boolean del=true;
			
			if (go == x)
			{
				if (prev == null)
				{
					if (end == start)
					{
						end = null;
						start = null;
					}
					else
					{
						start = start.next;
					}				
				}
				else
				{
					prev.next = go.next;
					if (end == go) end = prev;
					
					del=false;
				}
				
			}				
			
			if (del)
				prev = go;
			
			go = next;			
		}
		
		Polygon po = x.start;

		while (po != null)
		{
			if (po.mesh != null)
				world.removeChild(po.bg);
	
			po = po.next;
		}				
		
		Kugel ka = x.startb;

		while (ka != null)
		{
			if (ka.mesh != null)
				world.removeChild(ka.bg);
	
			ka = ka.next;
		}
	}

	public void transform(float dx, float dy, float dz)
	{
		Group next = start;

		while (next != null)
		{
			next.transform(dx, dy, dz);

			next = next.next;
		}
		
		direct.transform(dx, dy, dz);
	}

	public void rotLeft(float angle)
	{
		Group next = start;

		while (next != null)
		{
			next.rotLeft(angle);

			next = next.next;
		}
		
		direct.rotLeft(angle);
	}

	public void rotUp(float angle)
	{
		Group next = start;

		while (next != null)
		{
			next.rotUp(angle);

			next = next.next;
		}
		
		direct.rotUp(angle);
	}
}
