import javax.media.j3d.Transform3D;

/**
 * Matrix product for the Java 3D models, which keep their whole placement in one Transform3D.
 */
class MatMult {

    /**
     * Multiplies t from the left by m; the result is stored in t (t = m·t).
     */
    public static void multleft(Transform3D t, Transform3D m) {
        t.mul(m, t);
    }
}
