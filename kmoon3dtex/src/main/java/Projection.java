/**
 * Static vector helpers for building a look-at rotation. projection normalizes the view direction
 * and the up vector, then uses cross products to get a side axis and a corrected up axis. It puts
 * side, up and the negated view direction into the rows of a 4x4 matrix with no translation.
 * convert flattens such a matrix row by row into 16 floats.
 */
class Projection
{
    public static float[] convert(float[][] m) {
        float[] m1=new float[16];
        m1[0]=m[0][0]; m1[1]=m[0][1];  m1[2]=m[0][2];  m1[3]=m[0][3];
        m1[4]=m[1][0]; m1[5]=m[1][1];  m1[6]=m[1][2];  m1[7]=m[1][3];
        m1[8]=m[2][0]; m1[9]=m[2][1];  m1[10]=m[2][2]; m1[11]=m[2][3];
        m1[12]=m[3][0]; m1[13]=m[3][1];  m1[14]=m[3][2]; m1[15]=m[3][3];
        return m1;
    }

    public static float[] normalize(float[] v) {
        float[] res=new float[3];
        // A zero-length vector gives x=0, so the results become NaN or infinite.
        float x=(float)Math.sqrt(v[0]*v[0]+v[1]*v[1]+v[2]*v[2]);
        res[0]=v[0]/x; res[1]=v[1]/x; res[2]=v[2]/x;
        return res;
    }

    public static float[] vectorproduct(float[] v,float[] w) {
        float[] res=new float[3];
        res[0]=v[1]*w[2]-v[2]*w[1];
        res[1]=v[2]*w[0]-v[0]*w[2];
        res[2]=v[0]*w[1]-v[1]*w[0];
        return res;
    }

        // look-at rotation: eye (x0,y0,z0), target (x,y,z), up vector (xx,yy,zz)

    public static float[][] projection(float x0,float y0,float z0,
                             float x,float y,float z,
                             float xx,float yy,float zz) {
        float[][] erg=new float[4][4];
        float[] f=new float[3];
        f[0]=x-x0; f[1]=y-y0; f[2]=z-z0;
        f=normalize(f);
        float[] u=new float[3];
        u[0]=xx; u[1]=yy; u[2]=zz;
        u=normalize(u);
        // If the view direction is parallel to the up vector, s is zero and so is u1.
        float[] s=vectorproduct(f,u);
        float[] u1=vectorproduct(s,f);
        erg[0][0]=s[0];  erg[0][1]=s[1];  erg[0][2]=s[2];  erg[0][3]=0;
        erg[1][0]=u1[0]; erg[1][1]=u1[1]; erg[1][2]=u1[2]; erg[1][3]=0;
        erg[2][0]=-f[0]; erg[2][1]=-f[1]; erg[2][2]=-f[2]; erg[2][3]=0;
        erg[3][0]=0;     erg[3][1]=0;     erg[3][2]=0;     erg[3][3]=1;
        return erg;
    }
}
