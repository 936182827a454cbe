/*
 * Builds a flat-colored Java 3D sphere of 16 longitude by 16 latitude patches, each split into two
 * triangles. The vertices are computed around the origin, and the initial transform moves them to
 * the center point. The mesh sits under a writable TransformGroup inside the BranchGroup in bg.
 * The translate and rotate methods change the shared transform field and write it back to that
 * group.
 */
import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TriangleArray;
import javax.vecmath.AxisAngle4f;
import javax.vecmath.Vector3f;

class Kugel
{   short radius;
    /**
     * 16*16 patches times 6 vertices times 3 coordinates gives 4608 values; posf holds the double
     * results before they are converted to float.
     */
    float[] pos = new float[16*16*3*6];   
    double[] posf = new double[16*16*3*6];
    
    TriangleArray meshb;
    Shape3D meshc;
    Kugel next;
    TransformGroup mesh;
    Transform3D transform;
    BranchGroup bg; 
    
    public Kugel(Vektor center,int r,int red,int green,int blue) {
        radius=(short)r;
        
        // 16x16 patches, two triangles (18 coordinates) per patch
        for(int i=0;i<16;i++) 
            for(int j=0;j<16;j++) {
                
                // a1 and b1 are the longitudes of a patch's two edges, in steps of 2π/16. a2 and
                // b2 are latitudes starting at -π/2 and rising in steps of π/16, so j=0 starts at
                // the south pole and j=15 ends at the north pole.
                double a1=i/16.0*Math.PI*2;
                double a2=j/16.0*Math.PI-Math.PI/2;
                double b1=(i+1)/16.0*Math.PI*2;
                double b2=(j+1)/16.0*Math.PI-Math.PI/2;
                // Height comes from the sine of the latitude and ring radius from its cosine, e.g.
                // j=8 gives a2=0, so z1=0 and r1=radius.
                double z1=radius*Math.sin(a2);
                double z2=radius*Math.sin(b2);
                double r1=radius*Math.cos(a2);
                // The absolute value keeps the ring radius non-negative.
                if(r1<0) r1=-r1;
                double r2=radius*Math.cos(b2);
                if(r2<0) r2=-r2;
                // Corners: a1x/a1y lies at (a1, a2), b1x/b1y at (b1, b2), a2x/a2y at (a1, b2) and
                // b2x/b2y at (b1, a2).
                double b1x=r2*Math.cos(b1);
                double b1y=r2*Math.sin(b1);  
                double a1x=r1*Math.cos(a1);
                double a1y=r1*Math.sin(a1);
                double a2x=r2*Math.cos(a1);
                double a2y=r2*Math.sin(a1);
                double b2x=r1*Math.cos(b1);
                double b2y=r1*Math.sin(b1);
 
                // Each patch owns 18 slots starting at (i*16+j)*18, e.g. i=1, j=2 starts at 324.
                // Its triangles are (a1,a2)-(b1,b2)-(a1,b2) and (a1,a2)-(b1,b2)-(b1,a2).
                posf[(i*16+j)*18+0]=a1x;
                posf[(i*16+j)*18+1]=a1y;
                posf[(i*16+j)*18+2]=z1;
                posf[(i*16+j)*18+3]=b1x;
                posf[(i*16+j)*18+4]=b1y;
                posf[(i*16+j)*18+5]=z2;
                posf[(i*16+j)*18+6]=a2x;
                posf[(i*16+j)*18+7]=a2y;
                posf[(i*16+j)*18+8]=z2;
                posf[(i*16+j)*18+9]=a1x;
                posf[(i*16+j)*18+10]=a1y;
                posf[(i*16+j)*18+11]=z1;
                posf[(i*16+j)*18+12]=b1x;
                posf[(i*16+j)*18+13]=b1y;
                posf[(i*16+j)*18+14]=z2;
                posf[(i*16+j)*18+15]=b2x;
                posf[(i*16+j)*18+16]=b2y;
                posf[(i*16+j)*18+17]=z1;
            }      
            
        // Copies all 4608 values into the float array that setCoordinates is given.
        for(int ii=0;ii<4608;ii++) pos[ii]=(float)posf[ii];    
                
        meshb = new TriangleArray(6*16*16, TriangleArray.COORDINATES|
                        TriangleArray.COLOR_3);
        meshb.setCoordinates(0, pos, 0, 6*16*16);   
        // Three bytes per vertex for 1536 vertices; each int channel keeps only its low 8 bits.
        byte[] color=new byte[4608];
        for(int ii=0;ii<6*16*16;ii++)  {
            color[3*ii+0]=(byte)red;
            color[3*ii+1]=(byte)green;
            color[3*ii+2]=(byte)blue;
        } 
        meshb.setColors(0, color);
        meshc=new Shape3D(meshb);
        Appearance app =new Appearance();
        PolygonAttributes aa=new PolygonAttributes();
        // With culling off, both faces of every triangle are drawn.
        aa.setCullFace(PolygonAttributes.CULL_NONE);
        app.setPolygonAttributes(aa);
        meshc.setAppearance(app);
        transform = new Transform3D(); 
        // The vertices surround the origin, so this translation alone puts the sphere at center.
        transform.setTranslation(new Vector3f(center.x,center.y,center.z)); 
        
        mesh = new TransformGroup();
        mesh.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        mesh.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        mesh.addChild(meshc);
        mesh.setTransform(transform);
        bg = new BranchGroup(); 
        bg.addChild(mesh);  
        
    }
    
    /**
     * Combines a translation by (x,y,z) with transform through MatMult.multleft and writes the
     * result back to the group.
     */
    public void transform(float x,float y,float z)
    {    Transform3D tr1=new Transform3D();
         tr1.setTranslation(new Vector3f(x,y,z)); 
         MatMult.multleft(transform,tr1); 
         mesh.setTransform(transform);
    }
    
    public void rotLeft(float w) {
        Transform3D tr1=new Transform3D();
        tr1.setRotation(new AxisAngle4f(0,1,0,w));
        MatMult.multleft(transform,tr1); 
        mesh.setTransform(transform); 
        
    }
    
    public void rotUp(float w) {
        Transform3D tr1=new Transform3D();
        tr1.setRotation(new AxisAngle4f(1,0,0,w));
        MatMult.multleft(transform,tr1); 
        mesh.setTransform(transform); 
        
    }
}
