/*
 * Builds one textured face for Java 3D, either a quad or a triangle, from Vektor corners and an
 * AWT image. Each constructor waits until the image reports its size, scales it into a
 * power-of-two texture and then calls buildq or buildt. Those build a TriangleArray inside a
 * Shape3D, hang it under a TransformGroup and wrap that in a BranchGroup. The transform and
 * rotation methods then move the face by changing the TransformGroup's transform.
 */
import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Frame;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture2D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TriangleArray;
import javax.vecmath.AxisAngle4f;
import javax.vecmath.Vector3f;

//ein Polygon ist eine texturierte fläche, entweder ein viereck (aus zwei dreiecken) oder ein dreieck
//im hintergrund wird alles als TriangleArray aufgebaut

class Polygon {
    Polygon 	next;

    Vektor 		v1, v2, v3, v4; //koordinaten im raum

    /**
     * Parent of the shape; its transform is what transform, rotLeft and rotUp change, so its
     * capabilities are set in buildq and buildt.
     */
    TransformGroup 	mesh;

    BufferedImage 	img;
    Transform3D 	transform;
    TriangleArray 	meshb;
    Shape3D 	meshc;

    /**
     * True only for the three-corner constructor; v4 stays null in that case.
     */
    boolean triangle = false;

    /**
     * Flat x, y, z list, three floats per vertex, in the order the TriangleArray expects.
     */
    float[] pos;
    float[] texval;

    Texture2D tex;
    /**
     * Root node for this face; ALLOW_DETACH is set on it, so it can be removed from a live scene.
     */
    BranchGroup bg;

    public Polygon(Vektor v1, Vektor v2, Vektor v3, Vektor v4, Image img) {
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.v4 = v4;

        // The Frame serves only as the ImageObserver that getWidth, getHeight and TextureLoader
        // need.
        Frame frame = new Frame();
        int width = img.getWidth(frame);
        int height = img.getHeight(frame);
        // getWidth and getHeight return -1 while the image is still loading, so this keeps asking
        // and yields the thread until both are known.
        while (width == -1 || height == -1) // -1 error wird vermieden
        {
            try {
                width = img.getWidth(frame);
                height = img.getHeight(frame);
                Thread.yield();
            } catch (Exception e) {
            }
        }

        TextureLoader loader = new TextureLoader(img, frame);

        // Rounds each side up to the next power of two, e.g. a 100 by 60 image gives sw 128 and sh
        // 64, and an exact 64 stays 64.
        int sw = 1, sh = 1;

        while (sw < width) {
            sw *= 2;
        }
        while (sh < height) {
            sh *= 2;
        }
        ImageComponent2D image = loader.getScaledImage(sw, sh);
        tex = new Texture2D();
        // A default Texture2D is made only to read its format and mipmap mode, which are reused
        // for the sized texture below.
        int format = tex.getFormat();
        int mipmode = tex.getMipMapMode();
        tex = new Texture2D(mipmode, format, sw, sh);
        tex.setImage(0, image);

        buildq();
    }

    public Polygon(Vektor v1, Vektor v2, Vektor v3, Image img) {
        triangle = true;
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;

        Frame frame = new Frame();
        int width = img.getWidth(frame);
        int height = img.getHeight(frame);
        while (width == -1 || height == -1) // -1 error wird vermieden
        {
            try {
                width = img.getWidth(frame);
                height = img.getHeight(frame);
                Thread.yield();
            } catch (Exception e) {
            }
        }

        TextureLoader loader = new TextureLoader(img, frame);

        int sw = 1, sh = 1;

        while (sw < width) {
            sw *= 2;
        }
        while (sh < height) {
            sh *= 2;
        }
        ImageComponent2D image = loader.getScaledImage(sw, sh);
        tex = new Texture2D();
        int format = tex.getFormat();
        int mipmode = tex.getMipMapMode();
        tex = new Texture2D(mipmode, format, sw, sh);
        tex.setImage(0, image);

        // Unlike the quad constructor, this builds three vertices rather than six.
        buildt();
    }

    public void buildt() {
        try {
            pos = new float[9];
            pos[0] = v1.x;
            pos[1] = v1.y;
            pos[2] = v1.z;
            pos[3] = v2.x;
            pos[4] = v2.y;
            pos[5] = v2.z;
            pos[6] = v3.x;
            pos[7] = v3.y;
            pos[8] = v3.z;

            //folgendes ist nun die positionssteuerung der Texturbilder ...
            //windungssinn für diese ...
            texval = new float[6];
            // The three corners map to texture (0,0), (1,0) and (0,1), so v1 gets the image's
            // origin corner and the triangle covers half of the image.
            texval[0] = 0.0f;
            texval[1] = 0.0f;
            texval[2] = 1.0f;
            texval[3] = 0.0f;
            texval[4] = 0.0f;
            texval[5] = 1.0f;

            meshb = new TriangleArray(3, GeometryArray.COORDINATES | GeometryArray.TEXTURE_COORDINATE_2);
            meshb.setCoordinates(0, pos, 0, 3);
            meshb.setTextureCoordinates(0, texval, 0, 3);

            meshc = new Shape3D(meshb);

            Appearance ap = new Appearance();

            PolygonAttributes pa = new PolygonAttributes();
            // CULL_NONE draws both faces, so the surface shows from either side whatever the
            // winding of its corners.
            pa.setCullFace(PolygonAttributes.CULL_NONE);
            ap.setPolygonAttributes(pa);

            mesh = new TransformGroup();

            // Without these capabilities Java 3D rejects setTransform and getTransform once the
            // node is live or compiled.
            mesh.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
            mesh.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);

            ap.setTexture(tex);
            meshc.setAppearance(ap);
            mesh.addChild(meshc);

            transform = new Transform3D();
            mesh.setTransform(transform);
            bg = new BranchGroup();
            bg.addChild(mesh);
            bg.setCapability(BranchGroup.ALLOW_DETACH);
        } catch (Exception e) {
        }
    }

    public void buildq() {
        try {
            // The quad is split along the v2 to v4 diagonal into two triangles, v1 v2 v4 and v2 v3
            // v4, so six vertices are stored.
            pos = new float[3 * 6];
            pos[0] = v1.x;
            pos[1] = v1.y;
            pos[2] = v1.z;
            pos[3] = v2.x;
            pos[4] = v2.y;
            pos[5] = v2.z;
            pos[6] = v4.x;
            pos[7] = v4.y;
            pos[8] = v4.z;

            pos[9] = v2.x;
            pos[10] = v2.y;
            pos[11] = v2.z;
            pos[12] = v3.x;
            pos[13] = v3.y;
            pos[14] = v3.z;
            pos[15] = v4.x;
            pos[16] = v4.y;
            pos[17] = v4.z;

            //folgendes ist nun die positionssteuerung der Texturbilder ...
            //windungssinn für diese ...
            texval = new float[2 * 6];
            // Texture pairs follow the vertex order above: v1 (0,0), v2 (1,0), v4 (0,1), then v2
            // (1,0), v3 (1,1), v4 (0,1), so the whole image covers the quad once.
            texval[0] = 0.0f;
            texval[1] = 0.0f;
            texval[2] = 1.0f;
            texval[3] = 0.0f;
            texval[4] = 0.0f;
            texval[5] = 1.0f;
            texval[6] = 1.0f;
            texval[7] = 0.0f;
            texval[8] = 1.0f;
            texval[9] = 1.0f;
            texval[10] = 0.0f;
            texval[11] = 1.0f;

            meshb = new TriangleArray(6, GeometryArray.COORDINATES | GeometryArray.TEXTURE_COORDINATE_2);
            meshb.setCoordinates(0, pos, 0, 6);
            meshb.setTextureCoordinates(0, texval, 0, 6);

            meshc = new Shape3D(meshb);

            Appearance ap = new Appearance();

            PolygonAttributes pa = new PolygonAttributes();
            pa.setCullFace(PolygonAttributes.CULL_NONE);
            ap.setPolygonAttributes(pa);

            mesh = new TransformGroup();

            mesh.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
            mesh.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);

            ap.setTexture(tex);
            meshc.setAppearance(ap);

            mesh.addChild(meshc);

            transform = new Transform3D();
            mesh.setTransform(transform);
            bg = new BranchGroup();
            bg.addChild(mesh);
            bg.setCapability(BranchGroup.ALLOW_DETACH);
        } catch (Exception e) {
        }
    }

    //z.b. mit 0, -1, +2 verschiebn
    public void transform(float nx, float ny, float nz) {
        // Passes the stored transform and a pure translation to MatMult.multleft, then writes the
        // stored transform back to mesh; transform(40, 0, 0) shifts by one 40-unit cell along x.
        Transform3D trans = new Transform3D();
        trans.setTranslation(new Vector3f(nx, ny, nz));
        MatMult.multleft(transform, trans);

        mesh.setTransform(transform);
    }

    //mit rad rotier
    public void rotLeft(float phi) {
        // phi comes in radians, as AxisAngle4f takes it
        Transform3D rota = new Transform3D();
        // Rotation about the y axis by phi; like transform, it goes through MatMult.multleft with
        // the stored transform and then sets it on mesh.
        rota.setRotation(new AxisAngle4f(0, 1, 0, phi)); //um y-achse
        MatMult.multleft(transform, rota);
        mesh.setTransform(transform);
    }

    /**
     * Same as rotLeft, but about the x axis.
     */
    public void rotUp(float phi) {
        Transform3D rota = new Transform3D();
        rota.setRotation(new AxisAngle4f(1, 0, 0, phi)); //um x-achse
        MatMult.multleft(transform, rota);
        mesh.setTransform(transform);
    }
}
