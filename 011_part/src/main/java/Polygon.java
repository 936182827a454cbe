/*
 * Builds a textured Java 3D shape from an image and either four corners, split into two triangles,
 * or three corners. Each constructor waits until the image size is known and scales the image to
 * power-of-two texture sizes. It then calls buildq or buildt, which fill the vertex and texture
 * arrays and wrap the shape in a TransformGroup inside the BranchGroup held in bg. The translate
 * and rotate methods then change the shared transform field and write it back to that group.
 */
import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Frame;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture2D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TriangleArray;
import javax.vecmath.AxisAngle4f;
import javax.vecmath.Vector3f;

class Polygon {

    /**
     * Lets polygons be chained into a singly linked list; nothing in this class follows it.
     */
    Polygon next;

    Vektor v1;
    Vektor v2;
    Vektor v3;
    /**
     * Set only by the four-corner constructor and read only by buildq; it stays null for
     * triangles.
     */
    Vektor v4;

    /**
     * True when built from three corners, which is the case that calls buildt instead of buildq.
     */
    boolean triangle;

    TriangleArray meshb;
    Shape3D meshc;
    TransformGroup mesh;
    /**
     * Accumulated placement of the shape; the build methods start it as identity, and each
     * translate or rotate call changes it.
     */
    Transform3D transform;
    Texture2D tex;
    BranchGroup bg;
    BufferedImage img;

    float[] pos;
    float[] texval;

    public Polygon(Vektor v1, Vektor v2, Vektor v3, Vektor v4, Image image) {
        triangle = false;
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.v4 = v4;

        // The Frame serves as the ImageObserver for the size queries and as the component
        // TextureLoader is given.
        Frame f = new Frame();
        int w = image.getWidth(f);
        int h = image.getHeight(f);

        // wait until the image dimensions are known
        while (w == -1 || h == -1) {
            // getWidth and getHeight return -1 until the image size is known, so this spins,
            // yielding each pass, until both are set; an image that never loads keeps it spinning.
            try {
                w = image.getWidth(f);
                h = image.getHeight(f);
                Thread.yield();
            } catch (Exception e) {
            }
        }

        TextureLoader tex1 = new TextureLoader(image, f);
        // texture sizes rounded up to powers of two
        int ww = 1;
        // Doubling from 1 gives the smallest power of two not below w, e.g. w=300 passes 256 and
        // stops at 512, w=256 stays 256, and w=0 gives 1.
        while (ww < w) {
            ww = ww * 2;
        }

        int hh = 1;
        while (hh < h) {
            hh = hh * 2;
        }
        // The image is stretched to ww by hh, so the texture still covers the whole picture.
        ImageComponent2D im = tex1.getScaledImage(ww, hh);
        // A default Texture2D is made only to read its format and mipmap mode, which are reused
        // for the sized texture.
        tex = new Texture2D();
        int format = tex.getFormat();
        int level = tex.getMipMapMode();
        tex = new Texture2D(level, format, ww, hh);
        tex.setImage(0, im);

        // Must come after tex is set, because buildq puts tex on the appearance.
        buildq();
    }

    /**
     * Same steps as the four-corner constructor, but v4 stays unset and buildt makes a single
     * triangle.
     */
    public Polygon(Vektor v1, Vektor v2, Vektor v3, Image image) {
        triangle = true;
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;

        Frame f=new Frame();
        int w=image.getWidth(f);
        int h=image.getHeight(f);

        while(w==-1||h==-1) {
        try {
            w=image.getWidth(f);
            h=image.getHeight(f);
            Thread.yield();
        }
        catch(Exception e) { }}
 
        TextureLoader tex1=new TextureLoader(image,f);
        int ww=1; while(ww<w) ww=ww*2;
        int hh=1; while(hh<h) hh=hh*2;
        ImageComponent2D im=tex1.getScaledImage(ww,hh);  
        tex=new Texture2D(); 
        int format = tex.getFormat();
        int level = tex.getMipMapMode();
        tex=new Texture2D(level,format,ww,hh);
        tex.setImage(0,im);

        buildt();

    }

    public void buildt() {
        // Any exception here is swallowed and leaves the later fields unset, e.g. bg stays null.
        try { 
        pos=new float[9]; 
        pos[0]=v1.x;  pos[1]=v1.y;  pos[2]=v1.z; 
        pos[3]=v2.x;  pos[4]=v2.y;  pos[5]=v2.z; 
        pos[6]=v3.x;  pos[7]=v3.y;  pos[8]=v3.z; 
        texval=new float[6]; 
        // v1, v2 and v3 get texture corners (0,0), (1,0) and (0,1), so the triangle shows the half
        // of the image on the (0,0) side of its diagonal.
        texval[0]=0;  texval[1]=0;  
        texval[2]=1;  texval[3]=0;  
        texval[4]=0;  texval[5]=1; 
        meshb = new TriangleArray(3,TriangleArray.COORDINATES|
        TriangleArray.TEXTURE_COORDINATE_2);  
        meshb.setCoordinates(0, pos, 0, 3);   
        meshb.setTextureCoordinates(0,texval,0,3); 
        meshc=new Shape3D(meshb);
        Appearance app=new Appearance(); 
        PolygonAttributes aa=new PolygonAttributes();
        // With culling off both faces are drawn, so neither the vertex order nor the viewing side
        // hides the shape.
        aa.setCullFace(PolygonAttributes.CULL_NONE);
        app.setPolygonAttributes(aa); 
        mesh = new TransformGroup();
        // These capabilities let the transform be read and replaced after the group is live, which
        // transform, rotLeft and rotUp depend on.
        mesh.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        mesh.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        app.setTexture(tex);  
        meshc.setAppearance(app);
        mesh.addChild(meshc);
        transform=new Transform3D(); 
        mesh.setTransform(transform);
        bg=new BranchGroup();
        bg.addChild(mesh);}
        catch(Exception e) { }
    }

    public void buildq() {
        try { 
        pos=new float[18]; 

        // The quad is split along the v2 to v4 diagonal into triangles (v1,v2,v4) and (v2,v3,v4),
        // so the corners must be given in order around the quad.
        pos[0]=v1.x;  pos[1]=v1.y;  pos[2]=v1.z; 
        pos[3]=v2.x;  pos[4]=v2.y;  pos[5]=v2.z; 
        pos[6]=v4.x;  pos[7]=v4.y;  pos[8]=v4.z;
        pos[9]=v2.x;  pos[10]=v2.y;  pos[11]=v2.z; 
        pos[12]=v3.x;  pos[13]=v3.y;  pos[14]=v3.z; 
        pos[15]=v4.x;  pos[16]=v4.y;  pos[17]=v4.z;

        texval=new float[12];
        // Texture corners are v1 (0,0), v2 (1,0), v3 (1,1) and v4 (0,1), repeated for each
        // triangle, so the full image spans the quad.
        texval[0]=0;  texval[1]=0;  
        texval[2]=1;  texval[3]=0;  
        texval[4]=0;  texval[5]=1;
        texval[6]=1;  texval[7]=0;  
        texval[8]=1;  texval[9]=1;  
        texval[10]=0;  texval[11]=1;

        meshb = new TriangleArray(6,TriangleArray.COORDINATES|
        TriangleArray.TEXTURE_COORDINATE_2);  
        meshb.setCoordinates(0, pos, 0, 6);   
        meshb.setTextureCoordinates(0,texval,0,6); 
        meshc=new Shape3D(meshb);
        Appearance app=new Appearance(); 
        PolygonAttributes aa=new PolygonAttributes();
        aa.setCullFace(PolygonAttributes.CULL_NONE);
        app.setPolygonAttributes(aa); 
        mesh = new TransformGroup();
        mesh.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        mesh.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        app.setTexture(tex);  
        meshc.setAppearance(app);
        mesh.addChild(meshc);
        transform=new Transform3D(); 
        mesh.setTransform(transform);
        bg=new BranchGroup();
        bg.addChild(mesh);}
        catch(Exception e) { } 
    } 

    /**
     * Combines a translation by (x,y,z) with the accumulated transform through MatMult.multleft,
     * then writes transform back to the group so the shape moves on screen.
     */
    public void transform(float x,float y,float z) {
        Transform3D tr1=new Transform3D();
        tr1.setTranslation(new Vector3f(x,y,z));
        MatMult.multleft(transform,tr1); 
        mesh.setTransform(transform); 
    } 

    /**
     * Same pattern, but with a rotation of w radians about the y axis.
     */
    public void rotLeft(float w) {
        Transform3D tr1=new Transform3D();
        tr1.setRotation(new AxisAngle4f(0,1,0,w));
        MatMult.multleft(transform,tr1); 
        mesh.setTransform(transform); 

    }

    /**
     * Same pattern, but with a rotation of w radians about the x axis.
     */
    public void rotUp(float w) {
        Transform3D tr1=new Transform3D();
        tr1.setRotation(new AxisAngle4f(1,0,0,w));  
        MatMult.multleft(transform,tr1);  
        mesh.setTransform(transform); 
    }
}
