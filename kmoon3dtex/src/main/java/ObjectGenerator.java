import java.awt.Image;

/**
 * builds the geometry for one 40 by 40 grid cell
 */
class ObjectGenerator {
    //erzeugt ein bodensegment mal 
    public static Group getBoden(Image img) {
        // flat square at z = 0, the same size as one grid cell
        Vektor v1, v2, v3, v4;
        Polygon poly;
        v1 = new Vektor(0, 0, 0);
        v2 = new Vektor(40, 0, 0);
        v3 = new Vektor(40, 40, 0);
        v4 = new Vektor(0, 40, 0);
        poly = new Polygon(v1, v2, v3, v4, img);
        Group group = new Group();
        group.add(poly);
        return group;
    }

    //erzeuge einen stein der dann auf [5,5,5] zu [35,35,35] geht ... und dies nun also zentriert
    //quadrat mit seitenlinie 30, also legen sich die objekte mit einem kleinen quadrätchen "direkt" an die grenzen an
    public static Group getStone(Image img) {
        // a cube from 5 to 35 on every axis, six faces; the collision square from Game.getStone
        // covers the full 40 cell, so the ball bounces 5 units before the drawn face
        Vektor v1, v2, v3, v4;
        Polygon poly;
        //immer schön zu überblicken ... von 5,5,5 nach 35,35,35
        v1 = new Vektor(5, 5, 5);
        v2 = new Vektor(35, 5, 5);
        v3 = new Vektor(35, 35, 5);
        v4 = new Vektor(5, 35, 5);
        poly = new Polygon(v1, v2, v3, v4, img);
        v1 = new Vektor(5, 5, 35);
        v2 = new Vektor(35, 5, 35);
        v3 = new Vektor(35, 35, 35);
        v4 = new Vektor(5, 35, 35);
        Polygon poly2 = new Polygon(v1, v2, v3, v4, img);

        v1 = new Vektor(5, 5, 35);
        v2 = new Vektor(35, 5, 35);
        v3 = new Vektor(35, 5, 5);
        v4 = new Vektor(5, 5, 5);
        Polygon poly3 = new Polygon(v1, v2, v3, v4, img);
        v1 = new Vektor(5, 35, 35);
        v2 = new Vektor(35, 35, 35);
        v3 = new Vektor(35, 35, 5);
        v4 = new Vektor(5, 35, 5);
        Polygon poly5 = new Polygon(v1, v2, v3, v4, img);

        v1 = new Vektor(5, 5, 35);
        v2 = new Vektor(5, 35, 35);
        v3 = new Vektor(5, 35, 5);
        v4 = new Vektor(5, 5, 5);
        Polygon poly7 = new Polygon(v1, v2, v3, v4, img);
        v1 = new Vektor(35, 5, 35);
        v2 = new Vektor(35, 35, 35);
        v3 = new Vektor(35, 35, 5);
        v4 = new Vektor(35, 5, 5);
        Polygon poly9 = new Polygon(v1, v2, v3, v4, img);

        Group group = new Group();
        group.add(poly);
        group.add(poly2);
        group.add(poly3);
        group.add(poly5);
        group.add(poly7);
        group.add(poly9);
        return group;
    }

    // a flag: the box of getBox with a square 10..30 on its top
    public static Group getObject(Image img) {
        Group group = getBox(img);
        group.add(new Polygon(new Vektor(10, 10, 41), new Vektor(30, 10, 41), new Vektor(30, 30, 41), new Vektor(10, 30, 41), img));
        return group;
    }

    // a robot: the box of getBox with a triangle on its top
    public static Group getRobo(Image img) {
        Group group = getBox(img);
        group.add(new Polygon(new Vektor(10, 10, 41), new Vektor(30, 10, 41), new Vektor(20, 30, 41), img));
        return group;
    }

    // a black hole: one square one unit above the floor, covering the cell
    public static Group getBlack(Image img) {
        Group group = new Group();
        group.add(new Polygon(new Vektor(0, 0, 1), new Vektor(40, 0, 1), new Vektor(40, 40, 1), new Vektor(0, 40, 1), img));
        return group;
    }

    // the box under flag and robot: from 5 to 35 in x and y, from 0 to 40 in z, six faces
    private static Group getBox(Image img) {
        Group group = new Group();
        group.add(new Polygon(new Vektor(5, 5, 0), new Vektor(35, 5, 0), new Vektor(35, 35, 0), new Vektor(5, 35, 0), img));
        group.add(new Polygon(new Vektor(5, 5, 40), new Vektor(35, 5, 40), new Vektor(35, 35, 40), new Vektor(5, 35, 40), img));
        group.add(new Polygon(new Vektor(5, 5, 40), new Vektor(35, 5, 40), new Vektor(35, 5, 0), new Vektor(5, 5, 0), img));
        group.add(new Polygon(new Vektor(5, 35, 40), new Vektor(35, 35, 40), new Vektor(35, 35, 0), new Vektor(5, 35, 0), img));
        group.add(new Polygon(new Vektor(5, 5, 40), new Vektor(5, 35, 40), new Vektor(5, 35, 0), new Vektor(5, 5, 0), img));
        group.add(new Polygon(new Vektor(35, 5, 40), new Vektor(35, 35, 40), new Vektor(35, 35, 0), new Vektor(35, 5, 0), img));
        return group;
    }
}
