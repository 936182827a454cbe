/*
 * Holds an ordered set of polygons chained through grnext and applies recolouring, rotation,
 * translation or deep copying to each of them. The chain is separate from the engine's next list,
 * so a polygon can be in a group and in the engine at once.
 */
import java.awt.Color;

class Group {

    Polygon start, end;

    /**
     * Copies each polygon with cloneo and chains the copies in the same order into a new group.
     */
    public Group cloneo() {
        Group neu = new Group();
        for (Polygon test = start; test != null; test = test.grnext) {
            neu.add(test.cloneo());
        }
        return neu;
    }

    public void change(Color change, Color changeto) {
        for (Polygon test = start; test != null; test = test.grnext) {
            test.change(change,changeto);
        }
    }

    /**
     * Appends at the tail without clearing neu.grnext, so if neu already has a successor, that
     * chain follows it in the group.
     */
    public void add(Polygon neu) {
        if (start == null) {
            start = neu;
            end = neu;
        } else {
            end.grnext = neu;
            end = end.grnext;
        }
    }

    public void rotUp(double grad) {
        for (Polygon test = start; test != null; test = test.grnext) {
            test.rotUp(grad);
        }
    }

    public void rotLeft(double grad) {
        for (Polygon test = start; test != null; test = test.grnext) {
            test.rotLeft(grad);
        }
    }

    public void transform(double x, double y, double z) {
        for (Polygon test = start; test != null; test = test.grnext) {
            test.transform(x,y,z);
        }
    }
}
