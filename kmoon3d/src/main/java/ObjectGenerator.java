/*
 * Builds the fixed 3D models for cells of a 40 by 40 unit grid: a floor, a black cover, and
 * several boxes that differ only in height, colors and the decal on their top face. Each static
 * method creates fresh Vektor corners, passes each set of four to a Quad along with two colors,
 * and adds the quads to a new Group that it returns. As a result, no call shares objects with
 * another. Where a flat decal lies in the same plane as a face, that face and the decal get one
 * shared PaintGroup instance built inside the same method. No state is kept between calls.
 */
import java.awt.Color;

class ObjectGenerator {
    /**
     * Returns the floor tile: a gray square over the whole cell from (0,0) to (40,40), and a dark
     * gray square inset by 5 units on each side, both at z=0.
     */
    public static Group getBoden(){
        //Außen
        Vektor a = new Vektor(0,0,0);
        Vektor b = new Vektor(40,0,0);
        Vektor c = new Vektor(40,40,0);
        Vektor d = new Vektor(0,40,0);
        Polygon p1 = new Quad(Color.gray, Color.black, a,b,c,d);

        // The inner square spans 5..35, the same x and y footprint as every box below, and lies in
        // the same plane as the outer square.
        Vektor e = new Vektor(5,5,0);
        Vektor f = new Vektor(35,5,0);
        Vektor g = new Vektor(35,35,0);
        Vektor h = new Vektor(5,35,0);
        Polygon p2 = new Quad(Color.darkGray, Color.black, e,f,g,h);

        // Both floor quads are coplanar and are linked through one PaintGroup. A new instance per
        // call keeps separate floor tiles independent.
        PaintGroup pg = new PaintGroup();

        p1.setPaintGroup(pg);
        p2.setPaintGroup(pg);

        Group ret = new Group();

        ret.add(p1);
        ret.add(p2);

        return ret;
    }

    /**
     * Returns a single black square covering the full 40 by 40 cell at z=1, one unit above the
     * floor plane of getBoden, with no PaintGroup attached.
     */
    public static Group getBlack(){

        Vektor a = new Vektor(0,0,1);
        Vektor b = new Vektor(40,0,1);
        Vektor c = new Vektor(40,40,1);
        Vektor d = new Vektor(0,40,1);

        Polygon p2 = new Quad(Color.black, Color.black, a, b, c, d);


        Group ret = new Group();

        ret.add(p2);

        return ret;
    }

    /**
     * Returns a yellow cube 30 units on each side, spanning 5..35 on all three axes, so it floats
     * 5 units above the floor. A red X is drawn on its top face at z=35.
     */
    public static Group getxstone(){

        // Bottom face, at z=5.
        Vektor a = new Vektor(5,5,5);
        Vektor b = new Vektor(35,5,5);
        Vektor c = new Vektor(35,35,5);
        Vektor d = new Vektor(5,35,5);

        Polygon p1 = new Quad(Color.yellow, Color.black, a,b,c,d);

        // Top face, at z=35; this is the face the two cross quads share a plane with.
        Vektor a1 = new Vektor(5,5,35);
        Vektor b1 = new Vektor(35,5,35);
        Vektor c1 = new Vektor(35,35,35);
        Vektor d1 = new Vektor(5,35,35);

        Polygon p2 = new Quad(Color.yellow, Color.black, a1,b1,c1,d1);

        // The four side faces follow: y=5 here, then y=35, x=5 and x=35, each joining the z=35
        // edge to the z=5 edge.
        Vektor a2 = new Vektor(5,5,35);
        Vektor b2 = new Vektor(35,5,35);
        Vektor c2 = new Vektor(35,5,5);
        Vektor d2 = new Vektor(5,5,5);

        Polygon p3 = new Quad(Color.yellow, Color.black, a2,b2,c2,d2);

        Vektor a3 = new Vektor(5,35,35);
        Vektor b3 = new Vektor(35,35,35);
        Vektor c3 = new Vektor(35,35,5);
        Vektor d3 = new Vektor(5,35,5);

        Polygon p4 = new Quad(Color.yellow, Color.black, a3,b3,c3,d3);

        Vektor a4 = new Vektor(5,5,35);
        Vektor b4 = new Vektor(5,35,35);
        Vektor c4 = new Vektor(5,35,5);
        Vektor d4 = new Vektor(5,5,5);

        Polygon p5 = new Quad(Color.yellow, Color.black, a4,b4,c4,d4);

        Vektor a5 = new Vektor(35,5,35);
        Vektor b5 = new Vektor(35,35,35);
        Vektor c5 = new Vektor(35,35,5);
        Vektor d5 = new Vektor(35,5,5);

        Polygon p6 = new Quad(Color.yellow, Color.black, a5,b5,c5,d5);

        // Rotes Kreuz auf der Oberseite
        Vektor a6 = new Vektor(8,5,35);
        Vektor b6 = new Vektor(35,32,35);
        Vektor c6 = new Vektor(32,35,35);
        Vektor d6 = new Vektor(5,8,35);

        // Each arm is a strip that leaves the corners open by 3 units. This one runs from corner
        // (5,5) toward (35,35) through (8,5), (35,32), (32,35) and (5,8); the next uses the
        // mirrored points along the other diagonal. Both color arguments are red here, while every
        // cube face passes black as its second color.
        Polygon p7 = new Quad(Color.red, Color.red, a6,b6,c6,d6);

        Vektor a7 = new Vektor(32,5,35);
        Vektor b7 = new Vektor(5,32,35);
        Vektor c7 = new Vektor(8,35,35);
        Vektor d7 = new Vektor(35,8,35);

        Polygon p8 = new Quad(Color.red, Color.red, a7,b7,c7,d7);

        // Only the top face and the two cross arms, all at z=35, share the PaintGroup; the bottom
        // and side faces get none.
        PaintGroup pg = new PaintGroup();

        p2.setPaintGroup(pg);
        p7.setPaintGroup(pg);
        p8.setPaintGroup(pg);


        Group ret = new Group();

        // The cross arms are added last, after the top face they lie on.
        ret.add(p1);
        ret.add(p2);
        ret.add(p3);
        ret.add(p4);
        ret.add(p5);
        ret.add(p6);
        ret.add(p7);
        ret.add(p8);

        return ret;
    }

    /**
     * Returns a blue cube with the same 5..35 extent as getxstone. On top sits an orange 20 by 20
     * square inset 5 units from each top edge, spanning (10,10) to (30,30) at z=35.
     */
    public static Group getTreasure(){

        Vektor a = new Vektor(5,5,5);
        Vektor b = new Vektor(35,5,5);
        Vektor c = new Vektor(35,35,5);
        Vektor d = new Vektor(5,35,5);

        Polygon p1 = new Quad(Color.blue, Color.black, a,b,c,d);

        Vektor a1 = new Vektor(5,5,35);
        Vektor b1 = new Vektor(35,5,35);
        Vektor c1 = new Vektor(35,35,35);
        Vektor d1 = new Vektor(5,35,35);

        Polygon p2 = new Quad(Color.blue, Color.black, a1,b1,c1,d1);

        Vektor a2 = new Vektor(5,5,35);
        Vektor b2 = new Vektor(35,5,35);
        Vektor c2 = new Vektor(35,5,5);
        Vektor d2 = new Vektor(5,5,5);

        Polygon p3 = new Quad(Color.blue, Color.black, a2,b2,c2,d2);

        Vektor a3 = new Vektor(5,35,35);
        Vektor b3 = new Vektor(35,35,35);
        Vektor c3 = new Vektor(35,35,5);
        Vektor d3 = new Vektor(5,35,5);

        Polygon p4 = new Quad(Color.blue, Color.black, a3,b3,c3,d3);

        Vektor a4 = new Vektor(5,5,35);
        Vektor b4 = new Vektor(5,35,35);
        Vektor c4 = new Vektor(5,35,5);
        Vektor d4 = new Vektor(5,5,5);

        Polygon p5 = new Quad(Color.blue, Color.black, a4,b4,c4,d4);

        Vektor a5 = new Vektor(35,5,35);
        Vektor b5 = new Vektor(35,35,35);
        Vektor c5 = new Vektor(35,35,5);
        Vektor d5 = new Vektor(35,5,5);

        Polygon p6 = new Quad(Color.blue, Color.black, a5,b5,c5,d5);

        // The inset lies in the plane z=35 of the top face p2; the two are the only quads put into
        // the PaintGroup below.
        Vektor a6 = new Vektor(10,10,35);
        Vektor b6 = new Vektor(30,10,35);
        Vektor c6 = new Vektor(30,30,35);
        Vektor d6 = new Vektor(10,30,35);

        Polygon p7 = new Quad(Color.orange, Color.black, a6,b6,c6,d6);

        PaintGroup pg = new PaintGroup();

        p2.setPaintGroup(pg);
        p7.setPaintGroup(pg);

        Group ret = new Group();

        ret.add(p1);
        ret.add(p2);
        ret.add(p3);
        ret.add(p4);
        ret.add(p5);
        ret.add(p6);
        ret.add(p7);


        return ret;
    }

    /**
     * Same geometry and face colors as getTreasure; only the inset on top is yellow instead of
     * orange.
     */
    public static Group getPoint(){

        Vektor a = new Vektor(5,5,5);
        Vektor b = new Vektor(35,5,5);
        Vektor c = new Vektor(35,35,5);
        Vektor d = new Vektor(5,35,5);

        Polygon p1 = new Quad(Color.blue, Color.black, a,b,c,d);

        Vektor a1 = new Vektor(5,5,35);
        Vektor b1 = new Vektor(35,5,35);
        Vektor c1 = new Vektor(35,35,35);
        Vektor d1 = new Vektor(5,35,35);

        Polygon p2 = new Quad(Color.blue, Color.black, a1,b1,c1,d1);

        Vektor a2 = new Vektor(5,5,35);
        Vektor b2 = new Vektor(35,5,35);
        Vektor c2 = new Vektor(35,5,5);
        Vektor d2 = new Vektor(5,5,5);

        Polygon p3 = new Quad(Color.blue, Color.black, a2,b2,c2,d2);

        Vektor a3 = new Vektor(5,35,35);
        Vektor b3 = new Vektor(35,35,35);
        Vektor c3 = new Vektor(35,35,5);
        Vektor d3 = new Vektor(5,35,5);

        Polygon p4 = new Quad(Color.blue, Color.black, a3,b3,c3,d3);

        Vektor a4 = new Vektor(5,5,35);
        Vektor b4 = new Vektor(5,35,35);
        Vektor c4 = new Vektor(5,35,5);
        Vektor d4 = new Vektor(5,5,5);

        Polygon p5 = new Quad(Color.blue, Color.black, a4,b4,c4,d4);

        Vektor a5 = new Vektor(35,5,35);
        Vektor b5 = new Vektor(35,35,35);
        Vektor c5 = new Vektor(35,35,5);
        Vektor d5 = new Vektor(35,5,5);

        Polygon p6 = new Quad(Color.blue, Color.black, a5,b5,c5,d5);

        Vektor a6 = new Vektor(10,10,35);
        Vektor b6 = new Vektor(30,10,35);
        Vektor c6 = new Vektor(30,30,35);
        Vektor d6 = new Vektor(10,30,35);

        Polygon p7 = new Quad(Color.yellow, Color.black, a6,b6,c6,d6);

        PaintGroup pg = new PaintGroup();

        p2.setPaintGroup(pg);

        p7.setPaintGroup(pg);

        Group ret = new Group();

        ret.add(p1);
        ret.add(p2);
        ret.add(p3);
        ret.add(p4);
        ret.add(p5);
        ret.add(p6);
        ret.add(p7);


        return ret;
    }

    /**
     * Returns a yellow box resting on the floor. Its x and y span 5..35 as in the cubes, but z
     * runs from 0 to 30, so its top is 5 units below the cubes' top and 10 below getObject. It
     * carries an orange inset on its top.
     */
    public static Group getStone(){

        Vektor a = new Vektor(5,5,0);
        Vektor b = new Vektor(35,5,0);
        Vektor c = new Vektor(35,35,0);
        Vektor d = new Vektor(5,35,0);

        Polygon p1 = new Quad(Color.yellow, Color.black, a,b,c,d);

        Vektor a1 = new Vektor(5,5,30);
        Vektor b1 = new Vektor(35,5,30);
        Vektor c1 = new Vektor(35,35,30);
        Vektor d1 = new Vektor(5,35,30);

        Polygon p2 = new Quad(Color.yellow, Color.black, a1,b1,c1,d1);

        Vektor a2 = new Vektor(5,5,30);
        Vektor b2 = new Vektor(35,5,30);
        Vektor c2 = new Vektor(35,5,0);
        Vektor d2 = new Vektor(5,5,0);

        Polygon p3 = new Quad(Color.yellow, Color.black, a2,b2,c2,d2);

        Vektor a3 = new Vektor(5,35,30);
        Vektor b3 = new Vektor(35,35,30);
        Vektor c3 = new Vektor(35,35,0);
        Vektor d3 = new Vektor(5,35,0);

        Polygon p4 = new Quad(Color.yellow, Color.black, a3,b3,c3,d3);

        Vektor a4 = new Vektor(5,5,30);
        Vektor b4 = new Vektor(5,35,30);
        Vektor c4 = new Vektor(5,35,0);
        Vektor d4 = new Vektor(5,5,0);

        Polygon p5 = new Quad(Color.yellow, Color.black, a4,b4,c4,d4);

        Vektor a5 = new Vektor(35,5,30);
        Vektor b5 = new Vektor(35,35,30);
        Vektor c5 = new Vektor(35,35,0);
        Vektor d5 = new Vektor(35,5,0);

        Polygon p6 = new Quad(Color.yellow, Color.black, a5,b5,c5,d5);

        // The inset sits at z=30 to match this box's top, not the 35 used by the cubes; a
        // different height here would lift it off or sink it below the top face.
        Vektor a6 = new Vektor(10,10,30);
        Vektor b6 = new Vektor(30,10,30);
        Vektor c6 = new Vektor(30,30,30);
        Vektor d6 = new Vektor(10,30,30);

        Polygon p7 = new Quad(Color.orange, Color.black, a6,b6,c6,d6);

        PaintGroup pg = new PaintGroup();

        p2.setPaintGroup(pg);
        p7.setPaintGroup(pg);

        Group ret = new Group();

        ret.add(p1);
        ret.add(p2);
        ret.add(p3);
        ret.add(p4);
        ret.add(p5);
        ret.add(p6);
        ret.add(p7);


        return ret;
    }



    /**
     * Returns an orange box standing on the floor with a height of 40, equal to the cell width,
     * and x and y 5..35. A blue 20 by 20 inset sits on top at z=40.
     */
    public static Group getObject(){
        Vektor a = new Vektor(5,5,0);
        Vektor b = new Vektor(35,5,0);
        Vektor c = new Vektor(35,35,0);
        Vektor d = new Vektor(5,35,0);

        Polygon p1 = new Quad(Color.orange, Color.black, a,b,c,d);

        Vektor a1 = new Vektor(5,5,40);
        Vektor b1 = new Vektor(35,5,40);
        Vektor c1 = new Vektor(35,35,40);
        Vektor d1 = new Vektor(5,35,40);

        Polygon p2 = new Quad(Color.orange, Color.black, a1,b1,c1,d1);

        Vektor a2 = new Vektor(5,5,40);
        Vektor b2 = new Vektor(35,5,40);
        Vektor c2 = new Vektor(35,5,0);
        Vektor d2 = new Vektor(5,5,0);

        Polygon p3 = new Quad(Color.orange, Color.black, a2,b2,c2,d2);

        Vektor a3 = new Vektor(5,35,40);
        Vektor b3 = new Vektor(35,35,40);
        Vektor c3 = new Vektor(35,35,0);
        Vektor d3 = new Vektor(5,35,0);

        Polygon p4 = new Quad(Color.orange, Color.black, a3,b3,c3,d3);

        Vektor a4 = new Vektor(5,5,40);
        Vektor b4 = new Vektor(5,35,40);
        Vektor c4 = new Vektor(5,35,0);
        Vektor d4 = new Vektor(5,5,0);

        Polygon p5 = new Quad(Color.orange, Color.black, a4,b4,c4,d4);

        Vektor a5 = new Vektor(35,5,40);
        Vektor b5 = new Vektor(35,35,40);
        Vektor c5 = new Vektor(35,35,0);
        Vektor d5 = new Vektor(35,5,0);

        Polygon p6 = new Quad(Color.orange, Color.black, a5,b5,c5,d5);

        Vektor a6 = new Vektor(10,10,40);
        Vektor b6 = new Vektor(30,10,40);
        Vektor c6 = new Vektor(30,30,40);
        Vektor d6 = new Vektor(10,30,40);

        Polygon p7 = new Quad(Color.blue, Color.black, a6,b6,c6,d6);

        // As in the other boxes, the PaintGroup holds only the top face and its inset, both in the
        // plane z=40.
        PaintGroup pg = new PaintGroup();

        p2.setPaintGroup(pg);
        p7.setPaintGroup(pg);

        Group ret = new Group();

        ret.add(p1);
        ret.add(p2);
        ret.add(p3);
        ret.add(p4);
        ret.add(p5);
        ret.add(p6);
        ret.add(p7);


        return ret;
    }


    /**
     * Returns a box identical in shape and face colors to getObject, differing only in its top
     * decal, which is a green triangle instead of a square.
     */
    public static Group getRobo(){
        Vektor a = new Vektor(5,5,0);
        Vektor b = new Vektor(35,5,0);
        Vektor c = new Vektor(35,35,0);
        Vektor d = new Vektor(5,35,0);

        Polygon p1 = new Quad(Color.orange, Color.black, a,b,c,d);

        Vektor a1 = new Vektor(5,5,40);
        Vektor b1 = new Vektor(35,5,40);
        Vektor c1 = new Vektor(35,35,40);
        Vektor d1 = new Vektor(5,35,40);

        Polygon p2 = new Quad(Color.orange, Color.black, a1,b1,c1,d1);

        Vektor a2 = new Vektor(5,5,40);
        Vektor b2 = new Vektor(35,5,40);
        Vektor c2 = new Vektor(35,5,0);
        Vektor d2 = new Vektor(5,5,0);

        Polygon p3 = new Quad(Color.orange, Color.black, a2,b2,c2,d2);

        Vektor a3 = new Vektor(5,35,40);
        Vektor b3 = new Vektor(35,35,40);
        Vektor c3 = new Vektor(35,35,0);
        Vektor d3 = new Vektor(5,35,0);

        Polygon p4 = new Quad(Color.orange, Color.black, a3,b3,c3,d3);

        Vektor a4 = new Vektor(5,5,40);
        Vektor b4 = new Vektor(5,35,40);
        Vektor c4 = new Vektor(5,35,0);
        Vektor d4 = new Vektor(5,5,0);

        Polygon p5 = new Quad(Color.orange, Color.black, a4,b4,c4,d4);

        Vektor a5 = new Vektor(35,5,40);
        Vektor b5 = new Vektor(35,35,40);
        Vektor c5 = new Vektor(35,35,0);
        Vektor d5 = new Vektor(35,5,0);

        Polygon p6 = new Quad(Color.orange, Color.black, a5,b5,c5,d5);

        // Dreieck auf der Oberseite (zwei gleiche Eckpunkte)
        Vektor a6 = new Vektor(10,10,40);
        Vektor b6 = new Vektor(30,10,40);
        Vektor c6 = new Vektor(20,30,40);
        Vektor d6 = new Vektor(20,30,40);

        // The base edge runs from (10,10) to (30,10) and the apex is (20,30). The triangle is
        // therefore 20 units wide and 20 tall, centered on x=20 within the 10..30 area the square
        // insets of the other boxes use.
        Polygon p7 = new Quad(Color.green, Color.black, a6,b6,c6,d6);

        PaintGroup pg = new PaintGroup();

        p2.setPaintGroup(pg);
        p7.setPaintGroup(pg);

        Group ret = new Group();

        // p7 is added last, after the top face p2 it lies on, in the same order as the other box
        // methods here.
        ret.add(p1);
        ret.add(p2);
        ret.add(p3);
        ret.add(p4);
        ret.add(p5);
        ret.add(p6);
        ret.add(p7);


        return ret;
    }

}
