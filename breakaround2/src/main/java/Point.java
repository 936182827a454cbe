/**
 * Holds a position plus edge and path parameters r and s, -1 when unset, and the edge that was
 * hit.
 */
class Point {

    double x,y;
    double r,s;
    Side target;

    public Point(double xpos,double ypos) {
        x = xpos;
        y = ypos;
        r=-1;
        s=-1;
    }

    public Point(double xpos, double ypos, double dr, double ds,Side dtarget) {
        x = xpos;
        y = ypos;
        r = dr;
        s = ds;
        target = dtarget;
    }
}
