/**
 * The cuts found in one step, in the order added; empty until the first add.
 */
class PointHolder {

    Point points[] = new Point[0];

    public PointHolder() {}

    public void add(Point p) {
        int l = points.length;
        Point p2[] = new Point[l+1];
        for(int i=0;i<l;i++) p2[i] = points[i];
        p2[l] = p;
        points = p2;
    }
}
