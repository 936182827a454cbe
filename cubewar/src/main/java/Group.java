/*
 * Keeps polygons in a singly linked chain through each Polygon's grnext field, with start as the
 * head and end as the tail. Every operation walks the chain from start and passes the call to each
 * polygon in turn. cloneo builds a new group from each polygon's cloneo result, in the same order.
 */
import java.awt.Color;

class Group{
    Polygon start,end;
    public Group cloneo(){
        Group g=new Group();
        for (Polygon p=start; p!=null; p=p.grnext){
            g.add(p.cloneo());
        }
        return g;
    }
    public void change(Color c1, Color c2){
        for (Polygon p=start; p!=null; p=p.grnext){
            p.change(c1,c2);
        }
    }
    public void add(Polygon p) {
        // An empty group has start null, so the first polygon becomes both head and tail.
        if (start == null) {
            start = p;
            end = p;
        }
        else {
            end.grnext = p;
            end = end.grnext;
        }
    }

    public void move(){
        for (Polygon p=start; p!=null; p=p.grnext){
            p.move();
        }
    }

    public void rotate(double x, double y, double z, double winkel){
        for (Polygon pr=start; pr!=null; pr=pr.grnext){
            pr.rotate(x,y,z,winkel);
        }
    }
    public void rotUp(double a){
        for (Polygon pr=start; pr!=null; pr=pr.grnext){
            pr.rotUp(a);
        }
    }
    public void rotLeft(double a){
        for (Polygon pr=start; pr!=null; pr=pr.grnext){
            pr.rotLeft(a);
        }
    }
    public void transform(double x, double y, double z){
        for (Polygon p=start; p!=null; p=p.grnext){
            p.transform(x,y,z);
        }
    }
}
