/*
 * Builds the 3D groups drawn for one grid cell, a floor tile and a block. Both use local
 * coordinates from 0 to 40, and Game shifts each group into place by its cell. The block's body
 * spans 5 to 35 on every axis, while Game's collision square covers the whole 40-unit cell.
 */
import java.awt.Color;

class ObjectGenerator {


  /**
   * Makes a gray 40 by 40 tile at height 0 with a dark gray square set in 5 units from each side;
   * both quads share one PaintGroup.
   */
  public static Group getBoden() {

        Vektor p1 = new Vektor(0, 0, 0);
        Vektor p2 = new Vektor(40 , 0, 0);
        Vektor p3 = new Vektor(40 , 40, 0);
        Vektor p4 = new Vektor(0 , 40, 0);

        Polygon b = new Quad(Color.gray, Color.black,p1, p2, p3, p4);

        Vektor bb1 = new Vektor(5, 5, 0);
        Vektor bb2 = new Vektor(35, 5, 0);
        Vektor bb3 = new Vektor(35, 35, 0);
        Vektor bb4 = new Vektor(5, 35, 0);

       Polygon doc = new Quad(Color.darkGray, Color.black,bb1, bb2, bb3, bb4);

       PaintGroup pg = new PaintGroup();
       b.setPaintGroup(pg);
       doc.setPaintGroup(pg);


       Group gr = new Group();

       gr.add(b);
       gr.add(doc);

       return gr;
    }



    /**
     * Six orange faces form a box from 5 to 35 on each axis, and a square in the given colour,
     * spanning 10 to 30, lies in the z=35 plane of one face.
     */
    public static Group getStone(Color col) {

        Vektor b1 = new Vektor(5, 5, 5);
        Vektor b2 = new Vektor(35, 5, 5);
        Vektor b3 = new Vektor(35, 35, 5);
        Vektor b4 = new Vektor(5, 35, 5);

        Quad doc = new Quad(Color.orange, Color.black,b1, b2, b3, b4);

        Vektor b5 = new Vektor(5, 5, 35);
        Vektor b6 = new Vektor(35, 5, 35);
        Vektor b7 = new Vektor(35, 35, 35);
        Vektor b8 = new Vektor(5, 35, 35);

        Polygon doc1 = new Quad(Color.orange, Color.black,b5, b6, b7, b8);

        Vektor c1 = new Vektor(5, 5, 35);
        Vektor c2 = new Vektor(35, 5, 35);
        Vektor c3 = new Vektor(35, 5, 5);
        Vektor c4 = new Vektor(5, 5, 5);

        Quad doc2 = new Quad(Color.orange, Color.black,c1, c2, c3, c4);

        Vektor v1 = new Vektor(5, 35, 35);
        Vektor v2 = new Vektor(35, 35, 35);
        Vektor v3 = new Vektor(35, 35, 5);
        Vektor v4 = new Vektor(5, 35, 5);

        Quad doc3 = new Quad(Color.orange, Color.black,v1, v2, v3, v4);

        Vektor m1 = new Vektor(5, 5, 35);
        Vektor m2 = new Vektor(5, 35, 35);
        Vektor m3 = new Vektor(5, 35, 5);
        Vektor m4 = new Vektor(5, 5, 5);

        Quad doc4 = new Quad(Color.orange, Color.black,m1, m2, m3, m4);

        Vektor n1 = new Vektor(35, 5, 35);
        Vektor n2 = new Vektor(35, 35, 35);
        Vektor n3 = new Vektor(35, 35, 5);
        Vektor n4 = new Vektor(35, 5, 5);

        Quad doc5 = new Quad(Color.orange, Color.black,n1, n2, n3, n4);


        Vektor k1 = new Vektor(10, 10, 35);
        Vektor k2 = new Vektor(30, 10, 35),
        k3 = new Vektor(30, 30, 35),
        k4 = new Vektor(10, 30, 35);

        Polygon b = new Quad(col, Color.black,k1, k2, k3, k4);

        // The coloured square and the orange face at z=35 lie in the same plane and share a
        // PaintGroup, as the two floor quads do.
        PaintGroup pg = new PaintGroup();
        doc1.setPaintGroup(pg);
        b.setPaintGroup(pg);


        Group gr = new Group();

        gr.add(doc);
        gr.add(doc1);
        gr.add(doc2);
        gr.add(doc3);
        gr.add(doc4);
        gr.add(doc5);
        gr.add(b);
        return gr;
    }


}
