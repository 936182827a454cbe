/*
 * A Java 3D canvas that owns the scene: a root group of renderable nodes, plus a separate branch
 * with its own view platform and the key behavior. Game code adds and removes groups and single
 * objects. Each goes into the scene graph and also into a linked list of groups or into the direct
 * group, so transform and rotation calls can reach all of them. setCam moves the camera by writing
 * the view platform's transform group. The behavior feeds in key codes, and getKeyCode hands each
 * one out once.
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

public class Engine extends Canvas3D {
    Group start;
    Group end;
    int w, h;
    boolean keypressed = false;
    int keycode = 0;
    Group direct = new Group();
    String status = "";
    TransformGroup world2 = new TransformGroup();
    BranchGroup world;
    BranchGroup temp;
    AWTBehavior behavior;
    AmbientLight ambientlight = new AmbientLight();
    SimpleUniverse simplu;
    Node disp;
    View view;
    Transform3D trans;
    ViewPlatformBehavior vpb;
    TransformGroup vpcontainer;
    ViewPlatform vp;

    public Engine() {
        super(SimpleUniverse.getPreferredConfiguration());

        // These capabilities must be set before the group goes live; without them, adding or
        // removing children during the game would throw.
        world = new BranchGroup();
        world.setCapability(BranchGroup.ALLOW_DETACH);
        world.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        world.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
        world.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        world.addChild(world2);
        world.addChild(ambientlight);
        behavior = new AWTBehavior(this);

        // The copy in temp is not attached here; only repaint2 puts such a copy into a universe.
        disp = world.cloneTree();
        temp = new BranchGroup();
        temp.addChild(disp);
        simplu = new SimpleUniverse(this);
        view = this.getView();
        view.setBackClipDistance(33000d);
        // The back clip distance of 33000 keeps distant geometry visible; the field of view is
        // about 50 degrees, given in radians as View expects.
        view.setFieldOfView(0.8726646676090568d);

        // The canvas's view is attached to this platform, so the camera follows vpcontainer and
        // not the universe's default platform.
        vp = new ViewPlatform();
        view.attachViewPlatform(vp);

        vpcontainer = new TransformGroup();
        // Transform read and write are enabled because setCam rewrites this transform while the
        // graph is live.
        vpcontainer.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        vpcontainer.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        vpcontainer.addChild(vp);
        BranchGroup bgroup = new BranchGroup();
        bgroup.addChild(vpcontainer);
        bgroup.addChild(behavior);

        simplu.addBranchGraph(bgroup);
        simplu.addBranchGraph(world);
    }

    public void repaint2() {
        simplu = new SimpleUniverse(this);
        disp = world.cloneTree();
        temp = new BranchGroup();
        temp.addChild(disp);
        view = this.getView();
        view.setBackClipDistance(33000d);
        view.setFieldOfView(0.8726646676090568d);
        simplu.addBranchGraph(temp);
    }

    /**
     * The view direction is the unit vector (cos alpha sin beta, cos beta, sin alpha sin beta),
     * and the up vector uses beta plus a quarter turn; for example, alpha 0 and beta pi/2 give
     * direction (1, 0, 0) and up (0, -1, 0).
     */
    public void setCam(Vektor pos,float alpha,float beta) {
        float y = (float)Math.cos(beta);
        float temp = (float)Math.sin(beta);
        float z = (float)Math.sin(alpha)*temp;
        float x = (float)Math.cos(alpha)*temp;
        // up vector is the view direction tilted by a quarter turn
        temp = (float)Math.sin(beta+Math.PI/2);
        float y_up = (float)Math.cos(beta+Math.PI/2);
        float z_up = (float)Math.sin(alpha)*temp;
        float x_up = (float)Math.cos(alpha)*temp;
        trans = new Transform3D();
        trans.lookAt(new Point3d(pos.x,pos.y,pos.z),new Point3d(pos.x+x,pos.y+y,pos.z+z),new Vector3d(x_up,y_up,z_up));
        // lookAt builds a world-to-eye viewing transform; the view platform needs the inverse,
        // which places the eye in world coordinates.
        trans.invert();
        vpcontainer.setTransform(trans);
    }

    /**
     * Draws a black 15-pixel bar with the status text only when status is non-empty; the bar's
     * width comes from w.
     */
    public void paintb(Graphics g) {
        if (world == null) return;
        if (!"".equals(status)) {
            g.setColor(Color.black);
            g.fillRect(0, 0, w, 15);
            g.setColor(Color.white);
            g.drawLine(0, 15, w, 15);
            g.drawString(status, 10, 0);
        }
    }

    public void setStatus(String txt) {
        status = txt;
    }

    /**
     * Read-and-clear: each press is handed out once, and a second call before the next press
     * returns 0.
     */
    public int getKeyCode() {
        int ret = keycode;
        keycode = 0;
        return ret;
    }

    /**
     * Objects without a mesh are neither attached nor tracked in direct.
     */
    public void add(Polygon p) {
        if (p.mesh == null) return;
        world.addChild(p.bg);
        direct.add(p);
    }

    public void add(Kugel p) {
        if (p.mesh == null) return;
        world.addChild(p.bg);
        direct.add(p);
    }

    /**
     * The object leaves direct before the mesh check, so meshless objects are still dropped from
     * the list.
     */
    public void remove(Polygon p) {
        direct.remove(p);
        if (p.mesh == null) return;
        world.removeChild(p.bg);
    }

    public void remove(Kugel p) {
        direct.remove(p);
        if (p.mesh == null) return;
        world.removeChild(p.bg);
    }

    /**
     * Appends g to the singly linked list through next and end, then attaches the bg node of each
     * member polygon and Kugel that has a mesh.
     */
    public void add(Group g) {
        if (start == null) {
            start = g;
            end = start;
        } else {
            end.next = g;
            end = end.next;
        }
        Polygon o = g.start;
        while (o != null) {
            if (o.mesh != null) {
                world.addChild(o.bg);
            }
            o = o.next;
        }
        Kugel k = g.startb;
        while (k != null) {
            if (k.mesh != null) {
                world.addChild(k.bg);
            }
            k = k.next;
        }
    }

    /**
     * help trails o as the last kept group, so a matching group in the middle can be unlinked and
     * end moved back to help. The scene nodes of g2 are detached afterwards, whether or not g2 was
     * found in the list.
     */
    public void remove(Group g2) {
        Group o = start;
        Group help = null;
        while (o != null) {
            boolean b = true;
            if (o == g2) {
                if (help == null) {
            	// If g2 is the only group, the list becomes empty; otherwise the head moves on to
            	// the next group.
            	if(end == start){
            		end = null;
            		start = null;
            	}else{
                    start = start.next;
            	}
                 } else {
                    help.next = o.next;
                    if (end == o) end = help;
                    b = false;
                }
            }
            if (b) help = o;
            o = o.next;
        }

        Polygon p = g2.start;
        while (p != null) {
            if (p.mesh != null) {
                world.removeChild(p.bg);
            }
            p = p.next;
        }
        Kugel k = g2.startb;
        while (k != null) {
            if (k.mesh != null) {
                world.removeChild(k.bg);
            }
            k = k.next;
        }
    }

    /**
     * Each listed group moves first, then the loose objects in direct.
     */
    public void transform(float x, float y, float z) {
        Group o = start;
        while (o != null) {
            o.transform(x, y, z);
            o = o.next;
        }
        direct.transform(x, y, z);
    }

    public void rotLeft(float angle) {
        Group o = start;
        while (o != null) {
            o.rotLeft(angle);
            o = o.next;
        }
        direct.rotLeft(angle);
    }

    public void rotUp(float angle) {
        Group o = start;
        while (o != null) {
            o.rotUp(angle);
            o = o.next;
        }
        direct.rotUp(angle);
    }

}
