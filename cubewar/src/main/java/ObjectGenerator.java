/*
 * Builds the polygon models for the game's objects as Group instances of Quad, Triangle and Kugel
 * shapes, with coordinates written out in full around a model origin. Each call creates new Vektor
 * and shape objects, so a returned group can be recoloured or moved without touching groups from
 * other calls. The two-colour cube and the rocket are centred on the origin. The player, worm,
 * cannon, neutral and explosion models sit in positive coordinates up to 100. The box-shaped
 * models share the private box helper, and each player-2 variant builds the player-1 model and
 * then passes it to Group.change with a new colour.
 */
import java.awt.Color;

class ObjectGenerator
{
    /**
     * Makes a cube 40 units on a side, centred on the origin. Each side is an outer 40x40 quad in
     * c1 plus a 34x34 quad in c2 in the same plane, so c2 shows as a square inside a 3-unit c1
     * border. For example, the bottom side y=-20 pairs the corners (±20,-20,±20) with
     * (±17,-20,±17).
     */
    public static Group getCube(Color c1, Color c2)
    {
        // The corner sets p, q, r, s, t and u are the sides y=-20, x=20, y=20, x=-20, z=-20 and
        // z=20. Each set lists its four corners in order round the edge, so the quad built from
        // them does not cross itself.
        Vektor p1, p2, p3, p4;
        Vektor q1, q2, q3, q4;
        Vektor r1, r2, r3, r4;

        p1 = new Vektor(-20, -20,  20);
        p2 = new Vektor( 20, -20,  20);
        p3 = new Vektor( 20, -20, -20);
        p4 = new Vektor(-20, -20, -20);

        q1 = new Vektor( 20, -20,  20);
        q2 = new Vektor( 20,  20,  20);
        q3 = new Vektor( 20,  20, -20);
        q4 = new Vektor( 20, -20, -20);

        r1 = new Vektor( 20,  20,  20);
        r2 = new Vektor(-20,  20,  20);
        r3 = new Vektor(-20,  20, -20);
        r4 = new Vektor( 20,  20, -20);

        Vektor s1 = new Vektor(-20,  20,  20);
        Vektor s2 = new Vektor(-20, -20,  20);
        Vektor s3 = new Vektor(-20, -20, -20);
        Vektor s4 = new Vektor(-20,  20, -20);

        Vektor t1 = new Vektor(-20, -20, -20);
        Vektor t2 = new Vektor( 20, -20, -20);
        Vektor t3 = new Vektor( 20,  20, -20);
        Vektor t4 = new Vektor(-20,  20, -20);

        Vektor u1 = new Vektor(-20, -20, 20);
        Vektor u2 = new Vektor( 20, -20, 20);
        Vektor u3 = new Vektor( 20,  20, 20);
        Vektor u4 = new Vektor(-20,  20, 20);

        // inner faces, slightly smaller than the outer ones
        Vektor ip1 = new Vektor(-17, -20,  17);
        // The inner corners keep the side's fixed coordinate at ±20 and move the other two in to
        // ±17. Each inner square therefore lies in the plane of its outer square, not inside the
        // cube.
        Vektor ip2 = new Vektor( 17, -20,  17);
        Vektor ip3 = new Vektor( 17, -20, -17);
        Vektor ip4 = new Vektor(-17, -20, -17);

        Vektor iq1 = new Vektor( 20, -17,  17);
        Vektor iq2 = new Vektor( 20, 17,  17);
        Vektor iq3 = new Vektor( 20, 17, -17);
        Vektor iq4 = new Vektor( 20, -17, -17);

        Vektor ir1 = new Vektor( 17,  20,  17);
        Vektor ir2 = new Vektor(-17,  20,  17);
        Vektor ir3 = new Vektor(-17,  20, -17);
        Vektor ir4 = new Vektor( 17,  20, -17);

        Vektor is1 = new Vektor(-20, 17, 17);
        Vektor is2 = new Vektor(-20, -17, 17);
        Vektor is3 = new Vektor(-20, -17, -17);
        Vektor is4 = new Vektor(-20, 17, -17);

        Vektor it1 = new Vektor(-17, -17, -20);
        Vektor it2 = new Vektor( 17, -17, -20);
        Vektor it3 = new Vektor( 17, 17, -20);
        Vektor it4 = new Vektor(-17, 17, -20);

        Vektor iu1 = new Vektor(-17, -17, 20);
        Vektor iu2 = new Vektor( 17, -17, 20);
        Vektor iu3 = new Vektor( 17, 17, 20);
        Vektor iu4 = new Vektor(-17, 17, 20);

        // Even slots hold the outer c1 faces and odd slots the matching inner c2 faces, in the
        // side order p, q, r, s, t, u. The paint-group pairing and the loop bound of 12 below
        // depend on this layout.
        Polygon p[] = new Polygon[12];

        p[0] = new Quad(c1, Color.black, p1, p2, p3, p4);

        p[1] = new Quad(c2, Color.black, ip1, ip2, ip3, ip4);
        p[2] = new Quad(c1, Color.black, q1, q2, q3, q4);
        p[3] = new Quad(c2, Color.black, iq1, iq2, iq3, iq4);
        p[4] = new Quad(c1, Color.black, r1, r2, r3, r4);
        p[5] = new Quad(c2, Color.black, ir1, ir2, ir3, ir4);
        p[6] = new Quad(c1, Color.black, s1, s2, s3, s4);
        p[7] = new Quad(c2, Color.black, is1, is2, is3, is4);
        p[8] = new Quad(c1, Color.black, t1, t2, t3, t4);
        p[9] = new Quad(c2, Color.black, it1, it2, it3, it4);
        p[10] = new Quad(c1, Color.black, u1, u2, u3, u4);
        p[11] = new Quad(c2, Color.black, iu1, iu2, iu3, iu4);


        // There is one PaintGroup per cube side. Each outer quad shares its group with the inner
        // quad in the same plane, giving six groups of two.
        PaintGroup pg1 = new PaintGroup();
        PaintGroup pg2 = new PaintGroup();
        PaintGroup pg3 = new PaintGroup();
        PaintGroup pg4 = new PaintGroup();
        PaintGroup pg5 = new PaintGroup();
        PaintGroup pg6 = new PaintGroup();

        p[0].setPaintGroup(pg1);
        p[1].setPaintGroup(pg1);
        p[2].setPaintGroup(pg2);
        p[3].setPaintGroup(pg2);
        p[4].setPaintGroup(pg3);
        p[5].setPaintGroup(pg3);
        p[6].setPaintGroup(pg4);
        p[7].setPaintGroup(pg4);
        p[8].setPaintGroup(pg5);
        p[9].setPaintGroup(pg5);
        p[10].setPaintGroup(pg6);
        p[11].setPaintGroup(pg6);

        Group g = new Group();

        // Quads are added in array order, so each outer quad enters the group just before its
        // inner quad.
        for(int i=0; i<12; i++)
            g.add(p[i]);

        return g;
    }

    /**
     * Builds the same two-colour cube as getCube and adds a square pyramid in c3 on its z=20 side.
     * Each of the four triangles joins one edge of that side to the apex (0,0,40), 20 units above
     * it.
     */
    public static Group getRocket(Color c1, Color c2, Color c3)
    {
        Vektor p1, p2, p3, p4;
        Vektor q1, q2, q3, q4;
        Vektor r1, r2, r3, r4;

        p1 = new Vektor(-20, -20,  20);
        p2 = new Vektor( 20, -20,  20);
        p3 = new Vektor( 20, -20, -20);
        p4 = new Vektor(-20, -20, -20);

        q1 = new Vektor( 20, -20,  20);
        q2 = new Vektor( 20,  20,  20);
        q3 = new Vektor( 20,  20, -20);
        q4 = new Vektor( 20, -20, -20);

        r1 = new Vektor( 20,  20,  20);
        r2 = new Vektor(-20,  20,  20);
        r3 = new Vektor(-20,  20, -20);
        r4 = new Vektor( 20,  20, -20);

        Vektor s1 = new Vektor(-20,  20,  20);
        Vektor s2 = new Vektor(-20, -20,  20);
        Vektor s3 = new Vektor(-20, -20, -20);
        Vektor s4 = new Vektor(-20,  20, -20);

        Vektor t1 = new Vektor(-20, -20, -20);
        Vektor t2 = new Vektor( 20, -20, -20);
        Vektor t3 = new Vektor( 20,  20, -20);
        Vektor t4 = new Vektor(-20,  20, -20);

        Vektor u1 = new Vektor(-20, -20, 20);
        Vektor u2 = new Vektor( 20, -20, 20);
        Vektor u3 = new Vektor( 20,  20, 20);
        Vektor u4 = new Vektor(-20,  20, 20);

        // inner faces, slightly smaller than the outer ones
        Vektor ip1 = new Vektor(-17, -20,  17);
        Vektor ip2 = new Vektor( 17, -20,  17);
        Vektor ip3 = new Vektor( 17, -20, -17);
        Vektor ip4 = new Vektor(-17, -20, -17);

        Vektor iq1 = new Vektor( 20, -17,  17);
        Vektor iq2 = new Vektor( 20, 17,  17);
        Vektor iq3 = new Vektor( 20, 17, -17);
        Vektor iq4 = new Vektor( 20, -17, -17);

        Vektor ir1 = new Vektor( 17,  20,  17);
        Vektor ir2 = new Vektor(-17,  20,  17);
        Vektor ir3 = new Vektor(-17,  20, -17);
        Vektor ir4 = new Vektor( 17,  20, -17);

        Vektor is1 = new Vektor(-20, 17, 17);
        Vektor is2 = new Vektor(-20, -17, 17);
        Vektor is3 = new Vektor(-20, -17, -17);
        Vektor is4 = new Vektor(-20, 17, -17);

        Vektor it1 = new Vektor(-17, -17, -20);
        Vektor it2 = new Vektor( 17, -17, -20);
        Vektor it3 = new Vektor( 17, 17, -20);
        Vektor it4 = new Vektor(-17, 17, -20);

        Vektor iu1 = new Vektor(-17, -17, 20);
        Vektor iu2 = new Vektor( 17, -17, 20);
        Vektor iu3 = new Vektor( 17, 17, 20);
        Vektor iu4 = new Vektor(-17, 17, 20);

        // The four triangles take the top-side edges y=20, y=-20, x=20 and x=-20 in turn. Each
        // triangle has its own apex Vektor, all at (0,0,40).
        Vektor u12 = new Vektor(-20,  20,  20);
        Vektor u22 = new Vektor( 20,  20,  20);
        Vektor u32 = new Vektor( 0, 0, 40);

        Vektor u13 = new Vektor(-20,  -20, 20);
        Vektor u23 = new Vektor( 20,  -20, 20);
        Vektor u33 = new Vektor( 0, 0, 40);

        Vektor u14 = new Vektor( 20,  20, 20);
        Vektor u24 = new Vektor( 20,  -20, 20);
        Vektor u34 = new Vektor( 0, 0, 40);

        Vektor u15 = new Vektor( -20,  20, 20);
        Vektor u25 = new Vektor( -20,  -20, 20);
        Vektor u35 = new Vektor( 0, 0, 40);



        Polygon p[] = new Polygon[12];

        p[0] = new Quad(c1, Color.black, p1, p2, p3, p4);

        p[1] = new Quad(c2, Color.black, ip1, ip2, ip3, ip4);
        p[2] = new Quad(c1, Color.black, q1, q2, q3, q4);
        p[3] = new Quad(c2, Color.black, iq1, iq2, iq3, iq4);
        p[4] = new Quad(c1, Color.black, r1, r2, r3, r4);
        p[5] = new Quad(c2, Color.black, ir1, ir2, ir3, ir4);
        p[6] = new Quad(c1, Color.black, s1, s2, s3, s4);
        p[7] = new Quad(c2, Color.black, is1, is2, is3, is4);
        p[8] = new Quad(c1, Color.black, t1, t2, t3, t4);
        p[9] = new Quad(c2, Color.black, it1, it2, it3, it4);
        p[10] = new Quad(c1, Color.black, u1, u2, u3, u4);
        p[11] = new Quad(c2, Color.black, iu1, iu2, iu3, iu4);


        Triangle tr[] = new Triangle[4];

        tr[0] = new Triangle(c3, Color.black, u12, u22, u32);
        tr[1] = new Triangle(c3, Color.black, u13, u23, u33);
        tr[2] = new Triangle(c3, Color.black, u14, u24, u34);
        tr[3] = new Triangle(c3, Color.black, u15, u25, u35);

        // Only the twelve cube quads get a setPaintGroup call; the triangles are added without
        // one.
        PaintGroup pg1 = new PaintGroup();
        PaintGroup pg2 = new PaintGroup();
        PaintGroup pg3 = new PaintGroup();
        PaintGroup pg4 = new PaintGroup();
        PaintGroup pg5 = new PaintGroup();
        PaintGroup pg6 = new PaintGroup();

        p[0].setPaintGroup(pg1);
        p[1].setPaintGroup(pg1);
        p[2].setPaintGroup(pg2);
        p[3].setPaintGroup(pg2);
        p[4].setPaintGroup(pg3);
        p[5].setPaintGroup(pg3);
        p[6].setPaintGroup(pg4);
        p[7].setPaintGroup(pg4);
        p[8].setPaintGroup(pg5);
        p[9].setPaintGroup(pg5);
        p[10].setPaintGroup(pg6);
        p[11].setPaintGroup(pg6);

        Group g = new Group();

        for(int i=0; i<12; i++)
            g.add(p[i]);
        // The triangles go in after the quads, so the group holds 16 polygons.
        for(int i=0; i<4; i++)
            g.add(tr[i]);
        return g;
    }

    /**
     * Wraps a single Kugel centred on the origin in a group, passing c for both colour arguments
     * and the radius unchanged.
     */
    public static Group getKugel(Color c, int radius)
    {
        Vektor center = new Vektor(0, 0, 0);
        Kugel k = new Kugel(c, c, center, radius);
        Group g = new Group();
        g.add(k);
        return g;
    }


    /**
     * Cubewar models fill a 0..100 cell with the origin at its corner. A base of player 1: a blue
     * box 80 wide and as high as the cell.
     */
    public static Group getPlayer1()
    {
        // The box spans 10..90 in x and y and 0..100 in z, which leaves 10 units on each side
        // between 0 and 100 in x and y.
        return box(Color.blue, Color.black, 10, 10, 0, 90, 90, 100);
    }

    /**
     * A base of player 2: the base of player 1 in red.
     */
    public static Group getPlayer2()
    {
        // Each call builds a new player-1 group before recolouring it, so the red change never
        // reaches a base already returned by getPlayer1.
        Group g = getPlayer1();
        g.change(Color.blue, Color.red);
        return g;
    }

    /**
     * A neutral block, grey, filling the cell but for a 5-unit margin.
     */
    public static Group getNeutral()
    {
        // In numbers, the box runs 5..95 in x and y and 0..90 in z, with light grey faces and grey
        // edges.
        return box(Color.lightGray, Color.gray, 5, 5, 0, 95, 95, 90);
    }

    /**
     * The worm of player 1, standing on its base: a cyan body and head centred over (50,50), so a
     * turn about the local point (50,50,40) keeps it in place.
     */
    public static Group getWorm1()
    {
        Group g = new Group();
        // The body sphere, radius 20 at height 20, spans z 0..40. The head, radius 12 at height
        // 55, spans z 43..67, leaving a 3-unit gap above the body.
        g.add(new Kugel(Color.cyan, Color.cyan, new Vektor(50, 50, 20), 20));
        g.add(new Kugel(Color.cyan, Color.cyan, new Vektor(50, 50, 55), 12));
        return g;
    }

    /**
     * The worm of player 2: the worm of player 1 in magenta.
     */
    public static Group getWorm2()
    {
        // As in getPlayer2, a new worm is built on each call, so only this group gets the magenta
        // change.
        Group g = getWorm1();
        g.change(Color.cyan, Color.magenta);
        return g;
    }

    /**
     * The cannon of player 1: a barrel 40 long from the local point (50,50,40), where the shot
     * starts, along +x, the direction of angle 0.
     */
    public static Group getCannon1()
    {
        // The box spans x 50..90, y 45..55 and z 35..45: a 10x10 barrel whose cross-section is
        // centred on y=50, z=40.
        return box(Color.yellow, Color.black, 50, 45, 35, 90, 55, 45);
    }

    /**
     * The cannon of player 2: the cannon of player 1 in orange.
     */
    public static Group getCannon2()
    {
        Group g = getCannon1();
        g.change(Color.yellow, Color.orange);
        return g;
    }

    /**
     * An explosion filling the cell: three squares crossing at its centre, all in colour c, so
     * Group.change can recolour them.
     */
    public static Group getExplosion(Color c)
    {
        Group g = new Group();
        // The three squares lie in the planes y=50, x=50 and z=50. Each spans 10..90 in its other
        // two axes, and all three meet at (50,50,50).
        g.add(new Quad(c, c, new Vektor(10, 50, 10), new Vektor(90, 50, 10), new Vektor(90, 50, 90), new Vektor(10, 50, 90)));
        g.add(new Quad(c, c, new Vektor(50, 10, 10), new Vektor(50, 90, 10), new Vektor(50, 90, 90), new Vektor(50, 10, 90)));
        g.add(new Quad(c, c, new Vektor(10, 10, 50), new Vektor(90, 10, 50), new Vektor(90, 90, 50), new Vektor(10, 90, 50)));
        return g;
    }

    /**
     * A box from (x1,y1,z1) to (x2,y2,z2): six quads in c1 with edges in c2.
     */
    private static Group box(Color c1, Color c2, double x1, double y1, double z1, double x2, double y2, double z2)
    {
        // Faces are added as the z1 and z2 ends, then the y1 and y2 sides, then the x1 and x2
        // sides. For example, box(c, e, 0, 0, 0, 1, 2, 3) gives the bottom quad
        // (0,0,0),(1,0,0),(1,2,0),(0,2,0).
        Group g = new Group();
        g.add(new Quad(c1, c2, new Vektor(x1, y1, z1), new Vektor(x2, y1, z1), new Vektor(x2, y2, z1), new Vektor(x1, y2, z1)));
        g.add(new Quad(c1, c2, new Vektor(x1, y1, z2), new Vektor(x2, y1, z2), new Vektor(x2, y2, z2), new Vektor(x1, y2, z2)));
        g.add(new Quad(c1, c2, new Vektor(x1, y1, z1), new Vektor(x2, y1, z1), new Vektor(x2, y1, z2), new Vektor(x1, y1, z2)));
        g.add(new Quad(c1, c2, new Vektor(x1, y2, z1), new Vektor(x2, y2, z1), new Vektor(x2, y2, z2), new Vektor(x1, y2, z2)));
        g.add(new Quad(c1, c2, new Vektor(x1, y1, z1), new Vektor(x1, y2, z1), new Vektor(x1, y2, z2), new Vektor(x1, y1, z2)));
        g.add(new Quad(c1, c2, new Vektor(x2, y1, z1), new Vektor(x2, y2, z1), new Vektor(x2, y2, z2), new Vektor(x2, y1, z2)));
        return g;
    }

}

// EOF
