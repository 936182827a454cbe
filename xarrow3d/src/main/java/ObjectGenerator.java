/*
 * Static builders that each make, on every call, new vertices, polygons and sometimes a Kugel for
 * one square cell that runs 0..50 in x and y, with z as height, and return them in a new Group.
 * Nothing is kept between calls, so a caller may recolour or move a returned Group without
 * touching any other result. Many builders pair two coplanar polygons, such as a border and an
 * inset panel or a top and its panel, in one PaintGroup made for that call. Every polygon takes
 * two colours: the first differs from shape to shape, and the second is mostly black. getSoftStone
 * is the only builder that calls another one.
 */
import java.awt.Color;

class ObjectGenerator {

	/**
	 * Builds two flat squares at z=0: a darkGray one over the whole cell and a lightGray one inset
	 * by 5, which leaves a band 5 wide round the edge.
	 */
	public static Group getBoden() {
		Vektor vertex_0 = new Vektor(0, 0, 0);
		Vektor vertex_1 = new Vektor(50, 0, 0);
		Vektor vertex_2 = new Vektor(50, 50, 0);
		Vektor vertex_3 = new Vektor(0, 50, 0);
		Polygon quad_0 = new Quad(Color.darkGray, Color.black, vertex_0,
				vertex_1, vertex_2, vertex_3);

		// Inset 5 on every side, so the inner square is 40 by 40, from 5 to 45 in x and y.
		Vektor vertex_4 = new Vektor(5, 5, 0);
		Vektor vertex_5 = new Vektor(45, 5, 0);
		Vektor vertex_6 = new Vektor(45, 45, 0);
		Vektor vertex_7 = new Vektor(5, 45, 0);
		Polygon quad_1 = new Quad(Color.lightGray, Color.black, vertex_4,
				vertex_5, vertex_6, vertex_7);

		Group objekt = new Group();
		PaintGroup group_0 = new PaintGroup();

		// Both quads get the same PaintGroup instance, which is created anew here, so quads from
		// separate calls never share one.
		quad_0.setPaintGroup(group_0);
		quad_1.setPaintGroup(group_0);

		objekt.add(quad_0);
		objekt.add(quad_1);

		return objekt;
	}

	/**
	 * Builds a green square over the whole cell with a red arrow polygon on it, both at z=0 and in
	 * one PaintGroup.
	 */
	public static Group getArrow() {
		Vektor vertex_0 = new Vektor(0, 0, 0);
		Vektor vertex_1 = new Vektor(50, 0, 0);
		Vektor vertex_2 = new Vektor(50, 50, 0);
		Vektor vertex_3 = new Vektor(0, 50, 0);
		Polygon quad_0 = new Quad(Color.green, Color.black, vertex_0, vertex_1,
				vertex_2, vertex_3);

		// Traced in order, the outline runs up the shaft from (20,5) to (20,25), out to the head
		// corner (5,25), to the tip (25,45), to the other corner (45,25), back in to (30,25) and
		// down to (30,5). The shaft is therefore 10 wide, from x=20 to 30, and the head spans x
		// 5..45.
		Vektor vertex_4 = new Vektor(20, 5, 0);
		Vektor vertex_5 = new Vektor(20, 25, 0);
		Vektor vertex_6 = new Vektor(5, 25, 0);
		Vektor vertex_7 = new Vektor(25, 45, 0);
		Vektor vertex_8 = new Vektor(45, 25, 0);
		Vektor vertex_9 = new Vektor(30, 25, 0);
		Vektor vertex_10 = new Vektor(30, 5, 0);
		// The polygon starts with no vertices and gets them one add at a time, so the order of the
		// add calls below is the order of the outline.
		Polygon form_0 = new Polygon(Color.red, Color.black);

		form_0.add(vertex_4);
		form_0.add(vertex_5);
		form_0.add(vertex_6);
		form_0.add(vertex_7);
		form_0.add(vertex_8);
		form_0.add(vertex_9);
		form_0.add(vertex_10);

		PaintGroup group_0 = new PaintGroup();

		quad_0.setPaintGroup(group_0);
		form_0.setPaintGroup(group_0);

		Group objekt = new Group();
		objekt.add(quad_0);
		objekt.add(form_0);

		return objekt;
	}

	/**
	 * A single 50 by 50 quad at z=0 with black as both colours and no PaintGroup.
	 */
	public static Group getLoch() {
		Vektor vertex_0 = new Vektor(0, 0, 0);
		Vektor vertex_1 = new Vektor(50, 0, 0);
		Vektor vertex_2 = new Vektor(50, 50, 0);
		Vektor vertex_3 = new Vektor(0, 50, 0);
		Quad quad_0 = new Quad(Color.black, Color.black, vertex_0, vertex_1,
				vertex_2, vertex_3);

		Group objekt = new Group();
		objekt.add(quad_0);

		return objekt;
	}

	/**
	 * Builds an open box with walls 40 by 40 in plan (5..45) and 30 high, plus an inset orange
	 * panel on its blue top.
	 */
	public static Group getStein() {
		Vektor vertex_0 = new Vektor(5, 5, 0);
		Vektor vertex_1 = new Vektor(45, 5, 0);
		Vektor vertex_2 = new Vektor(45, 45, 0);
		Vektor vertex_3 = new Vektor(5, 45, 0);
		Quad quad_0 = new Quad(Color.orange, Color.black, vertex_0,
				vertex_1, vertex_2, vertex_3);

		// The top face at z=30 repeats the floor corners, raised by 30.
		Vektor vertex_4 = new Vektor(5, 5, 30);
		Vektor vertex_5 = new Vektor(45, 5, 30);
		Vektor vertex_6 = new Vektor(45, 45, 30);
		Vektor vertex_7 = new Vektor(5, 45, 30);
		Polygon quad_1 = new Quad(Color.blue, Color.black, vertex_4, vertex_5,
				vertex_6, vertex_7);

		// Each of the four walls joins one edge of the top to the matching edge of the floor,
		// listed from top to bottom. This one stands at y=5, and the next three at y=45, x=5 and
		// x=45.
		Vektor vertex_8 = new Vektor(5, 5, 30);
		Vektor vertex_9 = new Vektor(45, 5, 30);
		Vektor vertex_10 = new Vektor(45, 5, 0);
		Vektor vertex_11 = new Vektor(5, 5, 0);
		Quad quad_2 = new Quad(Color.orange, Color.black, vertex_8,
				vertex_9, vertex_10, vertex_11);

		Vektor vertex_12 = new Vektor(5, 45, 30);
		Vektor vertex_13 = new Vektor(45, 45, 30);
		Vektor vertex_14 = new Vektor(45, 45, 0);
		Vektor vertex_15 = new Vektor(5, 45, 0);
		Quad quad_3 = new Quad(Color.orange, Color.black, vertex_12,
				vertex_13, vertex_14, vertex_15);

		Vektor vertex_16 = new Vektor(5, 5, 30);
		Vektor vertex_17 = new Vektor(5, 45, 30);
		Vektor vertex_18 = new Vektor(5, 45, 0);
		Vektor vertex_19 = new Vektor(5, 5, 0);
		Quad quad_4 = new Quad(Color.orange, Color.black, vertex_16,
				vertex_17, vertex_18, vertex_19);

		Vektor vertex_20 = new Vektor(45, 5, 30);
		Vektor vertex_21 = new Vektor(45, 45, 30);
		Vektor vertex_22 = new Vektor(45, 45, 0);
		Vektor vertex_23 = new Vektor(45, 5, 0);
		Quad quad_5 = new Quad(Color.orange, Color.black, vertex_20,
				vertex_21, vertex_22, vertex_23);

		// The panel is inset a further 5 (10..40) and lies in the same plane z=30 as the top. Only
		// the top and this panel share the PaintGroup; the floor and walls get none.
		Vektor vertex_24 = new Vektor(10, 10, 30);
		Vektor vertex_25 = new Vektor(40, 10, 30);
		Vektor vertex_26 = new Vektor(40, 40, 30);
		Vektor vertex_27 = new Vektor(10, 40, 30);
		Polygon quad_6 = new Quad(Color.orange, Color.black, vertex_24,
				vertex_25, vertex_26, vertex_27);

		PaintGroup group_0 = new PaintGroup();
		quad_1.setPaintGroup(group_0);
		quad_6.setPaintGroup(group_0);

		Group object = new Group();
		object.add(quad_0);
		object.add(quad_1);
		object.add(quad_2);
		object.add(quad_3);
		object.add(quad_4);
		object.add(quad_5);
		object.add(quad_6);

		return object;
	}

	/**
	 * The same two squares as getBoden, but with an orange border and a black inner square.
	 */
	public static Group getLochz() {
		Vektor vertex_0 = new Vektor(0, 0, 0);
		Vektor vertex_1 = new Vektor(50, 0, 0);
		Vektor vertex_2 = new Vektor(50, 50, 0);
		Vektor vertex_3 = new Vektor(0, 50, 0);
		Polygon quad_0 = new Quad(Color.orange, Color.black, vertex_0,
				vertex_1, vertex_2, vertex_3);

		Vektor vertex_4 = new Vektor(5, 5, 0);
		Vektor vertex_5 = new Vektor(45, 5, 0);
		Vektor vertex_6 = new Vektor(45, 45, 0);
		Vektor vertex_7 = new Vektor(5, 45, 0);
		Polygon quad_1 = new Quad(Color.black, Color.black, vertex_4, vertex_5,
				vertex_6, vertex_7);

		Group objekt = new Group();
		PaintGroup group_0 = new PaintGroup();

		quad_0.setPaintGroup(group_0);
		quad_1.setPaintGroup(group_0);

		objekt.add(quad_0);
		objekt.add(quad_1);

		return objekt;
	}

	/**
	 * The same two squares as getBoden, but with an orange border instead of darkGray.
	 */
	public static Group getBodenz() {
		Vektor vertex_0 = new Vektor(0, 0, 0);
		Vektor vertex_1 = new Vektor(50, 0, 0);
		Vektor vertex_2 = new Vektor(50, 50, 0);
		Vektor vertex_3 = new Vektor(0, 50, 0);
		Polygon quad_0 = new Quad(Color.orange, Color.black, vertex_0,
				vertex_1, vertex_2, vertex_3);

		Vektor vertex_4 = new Vektor(5, 5, 0);
		Vektor vertex_5 = new Vektor(45, 5, 0);
		Vektor vertex_6 = new Vektor(45, 45, 0);
		Vektor vertex_7 = new Vektor(5, 45, 0);
		Polygon quad_1 = new Quad(Color.lightGray, Color.black, vertex_4,
				vertex_5, vertex_6, vertex_7);

		Group objekt = new Group();
		PaintGroup group_0 = new PaintGroup();

		quad_0.setPaintGroup(group_0);
		quad_1.setPaintGroup(group_0);

		objekt.add(quad_0);
		objekt.add(quad_1);

		return objekt;
	}

	/**
	 * The same box as getStein, except that the top is orange rather than blue and the inset panel
	 * is yellow.
	 */
	public static Group getSteinz() {
		Vektor vertex_0 = new Vektor(5, 5, 0);
		Vektor vertex_1 = new Vektor(45, 5, 0);
		Vektor vertex_2 = new Vektor(45, 45, 0);
		Vektor vertex_3 = new Vektor(5, 45, 0);
		Quad quad_0 = new Quad(Color.orange, Color.black, vertex_0,
				vertex_1, vertex_2, vertex_3);

		Vektor vertex_4 = new Vektor(5, 5, 30);
		Vektor vertex_5 = new Vektor(45, 5, 30);
		Vektor vertex_6 = new Vektor(45, 45, 30);
		Vektor vertex_7 = new Vektor(5, 45, 30);
		Polygon quad_1 = new Quad(Color.orange, Color.black, vertex_4, vertex_5,
				vertex_6, vertex_7);

		Vektor vertex_8 = new Vektor(5, 5, 30);
		Vektor vertex_9 = new Vektor(45, 5, 30);
		Vektor vertex_10 = new Vektor(45, 5, 0);
		Vektor vertex_11 = new Vektor(5, 5, 0);
		Quad quad_2 = new Quad(Color.orange, Color.black, vertex_8,
				vertex_9, vertex_10, vertex_11);

		Vektor vertex_12 = new Vektor(5, 45, 30);
		Vektor vertex_13 = new Vektor(45, 45, 30);
		Vektor vertex_14 = new Vektor(45, 45, 0);
		Vektor vertex_15 = new Vektor(5, 45, 0);
		Quad quad_3 = new Quad(Color.orange, Color.black, vertex_12,
				vertex_13, vertex_14, vertex_15);

		Vektor vertex_16 = new Vektor(5, 5, 30);
		Vektor vertex_17 = new Vektor(5, 45, 30);
		Vektor vertex_18 = new Vektor(5, 45, 0);
		Vektor vertex_19 = new Vektor(5, 5, 0);
		Quad quad_4 = new Quad(Color.orange, Color.black, vertex_16,
				vertex_17, vertex_18, vertex_19);

		Vektor vertex_20 = new Vektor(45, 5, 30);
		Vektor vertex_21 = new Vektor(45, 45, 30);
		Vektor vertex_22 = new Vektor(45, 45, 0);
		Vektor vertex_23 = new Vektor(45, 5, 0);
		Quad quad_5 = new Quad(Color.orange, Color.black, vertex_20,
				vertex_21, vertex_22, vertex_23);

		Vektor vertex_24 = new Vektor(10, 10, 30);
		Vektor vertex_25 = new Vektor(40, 10, 30);
		Vektor vertex_26 = new Vektor(40, 40, 30);
		Vektor vertex_27 = new Vektor(10, 40, 30);
		// A yellow panel in the top plane z=30; it shares the PaintGroup with the top only.
		Polygon quad_6 = new Quad(Color.yellow, Color.black, vertex_24,
				vertex_25, vertex_26, vertex_27);

		PaintGroup group_0 = new PaintGroup();
		quad_1.setPaintGroup(group_0);
		quad_6.setPaintGroup(group_0);

		Group object = new Group();
		object.add(quad_0);
		object.add(quad_1);
		object.add(quad_2);
		object.add(quad_3);
		object.add(quad_4);
		object.add(quad_5);
		object.add(quad_6);

		return object;
	}


	/**
	 * Builds five separate flat squares stacked as steps, coloured blue, red, yellow, green and
	 * blue from the bottom, with no walls and no PaintGroup.
	 */
	public static Group getZufall() {
		Vektor vertex_0 = new Vektor(0, 0, 0);
		Vektor vertex_1 = new Vektor(50, 0, 0);
		Vektor vertex_2 = new Vektor(50, 50, 0);
		Vektor vertex_3 = new Vektor(0, 50, 0);
		Quad quad_0 = new Quad(Color.blue, Color.black, vertex_0, vertex_1,
				vertex_2, vertex_3);

		// Each layer is inset 5 more and raised 5 more than the one below. The sides shrink 50,
		// 40, 30, 20, 10 while z climbs 0, 5, 10, 15, 20, so the last layer covers 20..30 at z=20.
		Vektor vertex_4 = new Vektor(5, 5, 5);
		Vektor vertex_5 = new Vektor(45, 5, 5);
		Vektor vertex_6 = new Vektor(45, 45, 5);
		Vektor vertex_7 = new Vektor(5, 45, 5);
		Quad quad_1 = new Quad(Color.red, Color.black, vertex_4, vertex_5,
				vertex_6, vertex_7);

		Vektor vertex_8 = new Vektor(10, 10, 10);
		Vektor vertex_9 = new Vektor(40, 10, 10);
		Vektor vertex_10 = new Vektor(40, 40, 10);
		Vektor vertex_11 = new Vektor(10, 40, 10);
		Quad quad_2 = new Quad(Color.yellow, Color.black, vertex_8,
				vertex_9, vertex_10, vertex_11);

		Vektor vertex_12 = new Vektor(15, 15, 15);
		Vektor vertex_13 = new Vektor(35, 15, 15);
		Vektor vertex_14 = new Vektor(35, 35, 15);
		Vektor vertex_15 = new Vektor(15, 35, 15);
		Quad quad_3 = new Quad(Color.green, Color.black, vertex_12,
				vertex_13, vertex_14, vertex_15);

		Vektor vertex_16 = new Vektor(20, 20, 20);
		Vektor vertex_17 = new Vektor(30, 20, 20);
		Vektor vertex_18 = new Vektor(30, 30, 20);
		Vektor vertex_19 = new Vektor(20, 30, 20);
		Quad quad_4 = new Quad(Color.blue, Color.black, vertex_16,
				vertex_17, vertex_18, vertex_19);

		// None of the layers is given a PaintGroup, unlike the two-square builders.
		Group objekt = new Group();

		objekt.add(quad_0);
		objekt.add(quad_1);
		objekt.add(quad_2);
		objekt.add(quad_3);
		objekt.add(quad_4);

		return objekt;
	}

	/**
	 * Builds a box over 5..45 in plan with walls from z=5 to 25, an orange top at z=25 carrying a
	 * yellow inset panel, and no floor face.
	 */
	public static Group getFahne() {
		Vektor vertex_0 = new Vektor(5, 5, 25);
		Vektor vertex_1 = new Vektor(45, 5, 25);
		Vektor vertex_2 = new Vektor(45, 45, 25);
		Vektor vertex_3 = new Vektor(5, 45, 25);
		Polygon quad_0 = new Quad(Color.orange, Color.black, vertex_0,
				vertex_1, vertex_2, vertex_3);

		Vektor vertex_4 = new Vektor(10, 10, 25);
		Vektor vertex_5 = new Vektor(40, 10, 25);
		Vektor vertex_6 = new Vektor(40, 40, 25);
		Vektor vertex_7 = new Vektor(10, 40, 25);
		// Yellow is passed as both colours, so the panel's second colour does not stand out from
		// its first the way the black edges of the other quads do.
		Polygon quad_1 = new Quad(Color.yellow, Color.yellow, vertex_4,
				vertex_5, vertex_6, vertex_7);

		// The walls start at z=5, not 0, so the box floats 5 above the cell floor.
		Vektor vertex_8 = new Vektor(5, 5, 5);
		Vektor vertex_9 = new Vektor(45, 5, 5);
		Vektor vertex_10 = new Vektor(45, 5, 25);
		Vektor vertex_11 = new Vektor(5, 5, 25);
		Quad quad_2 = new Quad(Color.orange, Color.black, vertex_8,
				vertex_9, vertex_10, vertex_11);

		Vektor vertex_12 = new Vektor(5, 5, 5);
		Vektor vertex_13 = new Vektor(5, 45, 5);
		Vektor vertex_14 = new Vektor(5, 45, 25);
		Vektor vertex_15 = new Vektor(5, 5, 25);
		Quad quad_3 = new Quad(Color.orange, Color.black, vertex_12,
				vertex_13, vertex_14, vertex_15);

		Vektor vertex_16 = new Vektor(5, 45, 5);
		Vektor vertex_17 = new Vektor(45, 45, 5);
		Vektor vertex_18 = new Vektor(45, 45, 25);
		Vektor vertex_19 = new Vektor(5, 45, 25);
		Quad quad_4 = new Quad(Color.orange, Color.black, vertex_16,
				vertex_17, vertex_18, vertex_19);

		Vektor vertex_20 = new Vektor(45, 5, 5);
		Vektor vertex_21 = new Vektor(45, 45, 5);
		Vektor vertex_22 = new Vektor(45, 45, 25);
		Vektor vertex_23 = new Vektor(45, 5, 25);
		Quad quad_5 = new Quad(Color.orange, Color.black, vertex_20,
				vertex_21, vertex_22, vertex_23);

		PaintGroup group_0 = new PaintGroup();
		quad_0.setPaintGroup(group_0);
		quad_1.setPaintGroup(group_0);

		Group object = new Group();
		object.add(quad_0);
		object.add(quad_1);
		object.add(quad_2);
		object.add(quad_3);
		object.add(quad_4);
		object.add(quad_5);

		return object;
	}

	/**
	 * A green 50 by 50 quad from the origin and a lightGray quad over 5..45, both at z=0 and in
	 * one PaintGroup.
	 */
	public static Group getWahl() {
		// Same geometry as getBoden, but the border square is green rather than darkGray.
		Vektor vertex_0 = new Vektor(0, 0, 0);
		Vektor vertex_1 = new Vektor(50, 0, 0);
		Vektor vertex_2 = new Vektor(50, 50, 0);
		Vektor vertex_3 = new Vektor(0, 50, 0);
		Polygon quad_0 = new Quad(Color.green, Color.black, vertex_0, vertex_1,
				vertex_2, vertex_3);

		Vektor vertex_4 = new Vektor(5, 5, 0);
		Vektor vertex_5 = new Vektor(45, 5, 0);
		Vektor vertex_6 = new Vektor(45, 45, 0);
		Vektor vertex_7 = new Vektor(5, 45, 0);
		Polygon quad_1 = new Quad(Color.lightGray, Color.black, vertex_4,
				vertex_5, vertex_6, vertex_7);

		Group objekt = new Group();
		PaintGroup group_0 = new PaintGroup();

		quad_1.setPaintGroup(group_0);
		quad_0.setPaintGroup(group_0);

		objekt.add(quad_0);
		objekt.add(quad_1);

		return objekt;
	}

	/**
	 * Same outline as getArrow, differing only in the arrow's first colour: lightGray instead of
	 * red.
	 */
	public static Group getFestArrow() {
		Vektor vertex_0 = new Vektor(0, 0, 0);
		Vektor vertex_1 = new Vektor(50, 0, 0);
		Vektor vertex_2 = new Vektor(50, 50, 0);
		Vektor vertex_3 = new Vektor(0, 50, 0);
		Polygon quad_0 = new Quad(Color.green, Color.black, vertex_0, vertex_1,
				vertex_2, vertex_3);

		Vektor vertex_4 = new Vektor(20, 5, 0);
		Vektor vertex_5 = new Vektor(20, 25, 0);
		Vektor vertex_6 = new Vektor(5, 25, 0);
		Vektor vertex_7 = new Vektor(25, 45, 0);
		Vektor vertex_8 = new Vektor(45, 25, 0);
		Vektor vertex_9 = new Vektor(30, 25, 0);
		Vektor vertex_10 = new Vektor(30, 5, 0);
		Polygon form_0 = new Polygon(Color.lightGray, Color.black);

		form_0.add(vertex_4);
		form_0.add(vertex_5);
		form_0.add(vertex_6);
		form_0.add(vertex_7);
		form_0.add(vertex_8);
		form_0.add(vertex_9);
		form_0.add(vertex_10);

		PaintGroup group_0 = new PaintGroup();

		quad_0.setPaintGroup(group_0);
		form_0.setPaintGroup(group_0);

		Group objekt = new Group();
		objekt.add(quad_0);
		objekt.add(form_0);

		return objekt;
	}

	/**
	 * Builds a box over 5..45 in plan with walls from z=5 to 40, an orange top at z=40 carrying a
	 * red inset panel, and no floor face.
	 */
	public static Group getHardStone() {
		Vektor vertex_0 = new Vektor(5, 5, 40);
		Vektor vertex_1 = new Vektor(45, 5, 40);
		Vektor vertex_2 = new Vektor(45, 45, 40);
		Vektor vertex_3 = new Vektor(5, 45, 40);
		// getSoftStone passes Color.orange and Color.red to change on the returned group, so
		// altering the colours here also alters what those calls are given to match.
		Polygon quad_0 = new Quad(Color.orange, Color.black, vertex_0,
				vertex_1, vertex_2, vertex_3);

		Vektor vertex_24 = new Vektor(10, 10, 40);
		Vektor vertex_25 = new Vektor(40, 10, 40);
		Vektor vertex_26 = new Vektor(40, 40, 40);
		Vektor vertex_27 = new Vektor(10, 40, 40);
		// Red is used as both colours. The variable names follow getStein's numbering, so there is
		// no quad_1 here.
		Polygon quad_6 = new Quad(Color.red, Color.red, vertex_24, vertex_25,
				vertex_26, vertex_27);

		// The walls run from z=5 up to the top plane at z=40; they are 35 high.
		Vektor vertex_8 = new Vektor(5, 5, 5);
		Vektor vertex_9 = new Vektor(45, 5, 5);
		Vektor vertex_10 = new Vektor(45, 5, 40);
		Vektor vertex_11 = new Vektor(5, 5, 40);
		Quad quad_2 = new Quad(Color.orange, Color.black, vertex_8,
				vertex_9, vertex_10, vertex_11);

		Vektor vertex_12 = new Vektor(5, 5, 5);
		Vektor vertex_13 = new Vektor(5, 45, 5);
		Vektor vertex_14 = new Vektor(5, 45, 40);
		Vektor vertex_15 = new Vektor(5, 5, 40);
		Quad quad_3 = new Quad(Color.orange, Color.black, vertex_12,
				vertex_13, vertex_14, vertex_15);

		Vektor vertex_16 = new Vektor(5, 45, 5);
		Vektor vertex_17 = new Vektor(45, 45, 5);
		Vektor vertex_18 = new Vektor(45, 45, 40);
		Vektor vertex_19 = new Vektor(5, 45, 40);
		Quad quad_4 = new Quad(Color.orange, Color.black, vertex_16,
				vertex_17, vertex_18, vertex_19);

		Vektor vertex_20 = new Vektor(45, 5, 5);
		Vektor vertex_21 = new Vektor(45, 45, 5);
		Vektor vertex_22 = new Vektor(45, 45, 40);
		Vektor vertex_23 = new Vektor(45, 5, 40);
		Quad quad_5 = new Quad(Color.orange, Color.black, vertex_20,
				vertex_21, vertex_22, vertex_23);

		PaintGroup group_0 = new PaintGroup();
		quad_0.setPaintGroup(group_0);
		quad_6.setPaintGroup(group_0);

		// Added in the order top, panel, walls. Only the top and the panel share the PaintGroup.
		Group object = new Group();
		object.add(quad_0);
		object.add(quad_6);
		object.add(quad_2);
		object.add(quad_3);
		object.add(quad_4);
		object.add(quad_5);

		return object;
	}

	/**
	 * A single blue Kugel centred at the middle of the cell at (25,25,25), passed 20.0. If that
	 * value is a radius, the Kugel spans 5..45 on every axis, the same inset as the boxes.
	 */
	public static Group getKugel() {
		Vektor mitte = new Vektor(25, 25, 25);
		Kugel kugel = new Kugel(Color.blue, Color.blue, mitte, 20.0);
		Group objekt = new Group();
		objekt.add(kugel);
		return objekt;
	}

	/**
	 * A point: a yellow 20 by 20 square floating at z=10 over the middle of the cell.
	 */
	public static Group getPoint() {
		// All four corners lie at z=10, and no PaintGroup is set.
		Vektor vertex_0 = new Vektor(15, 15, 10);
		Vektor vertex_1 = new Vektor(35, 15, 10);
		Vektor vertex_2 = new Vektor(35, 35, 10);
		Vektor vertex_3 = new Vektor(15, 35, 10);
		Polygon quad_0 = new Quad(Color.yellow, Color.black, vertex_0,
				vertex_1, vertex_2, vertex_3);

		Group objekt = new Group();
		objekt.add(quad_0);

		return objekt;
	}

	/**
	 * The soft stone, the treasure: the hard stone's box in green with a yellow panel on top.
	 */
	public static Group getSoftStone() {
		// getHardStone builds new objects on each call, so recolouring this group leaves every
		// other hard stone unchanged.
		Group objekt = getHardStone();
		objekt.change(Color.orange, Color.green);
		objekt.change(Color.red, Color.yellow);
		return objekt;
	}

	/**
	 * A pirate: a black sphere of radius 15 on the cell centre under a red quad at z=30.
	 */
	public static Group getPirat() {
		// Centre z=15 with 15.0, so by the radius reading the lowest point is z=0 and the highest
		// z=30, level with the red quad above.
		Vektor mitte = new Vektor(25, 25, 15);
		Kugel kugel = new Kugel(Color.black, Color.black, mitte, 15.0);

		Vektor vertex_0 = new Vektor(15, 15, 30);
		Vektor vertex_1 = new Vektor(35, 15, 30);
		Vektor vertex_2 = new Vektor(35, 35, 30);
		Vektor vertex_3 = new Vektor(15, 35, 30);
		Polygon quad_0 = new Quad(Color.red, Color.black, vertex_0,
				vertex_1, vertex_2, vertex_3);

		Group objekt = new Group();
		objekt.add(kugel);
		objekt.add(quad_0);

		return objekt;
	}

	/**
	 * A slingshot: two posts 30 high at x=10 and x=40, joined by a band near their tops.
	 */
	public static Group getSchleuder() {
		// Each post is a flat strip 4 wide in the plane y=25, running from z=0 to 30. This post
		// covers x 8..12, and the next one covers 38..42.
		Vektor vertex_0 = new Vektor(8, 25, 0);
		Vektor vertex_1 = new Vektor(12, 25, 0);
		Vektor vertex_2 = new Vektor(12, 25, 30);
		Vektor vertex_3 = new Vektor(8, 25, 30);
		Quad quad_0 = new Quad(Color.orange, Color.black, vertex_0,
				vertex_1, vertex_2, vertex_3);

		Vektor vertex_4 = new Vektor(38, 25, 0);
		Vektor vertex_5 = new Vektor(42, 25, 0);
		Vektor vertex_6 = new Vektor(42, 25, 30);
		Vektor vertex_7 = new Vektor(38, 25, 30);
		Quad quad_1 = new Quad(Color.orange, Color.black, vertex_4,
				vertex_5, vertex_6, vertex_7);

		// The band spans x 12..38, exactly between the inner edges of the posts, and z 22..26
		// below their tops. Red is passed as both colours.
		Vektor vertex_8 = new Vektor(12, 25, 22);
		Vektor vertex_9 = new Vektor(38, 25, 22);
		Vektor vertex_10 = new Vektor(38, 25, 26);
		Vektor vertex_11 = new Vektor(12, 25, 26);
		Quad quad_2 = new Quad(Color.red, Color.red, vertex_8,
				vertex_9, vertex_10, vertex_11);

		Group objekt = new Group();
		objekt.add(quad_0);
		objekt.add(quad_1);
		objekt.add(quad_2);

		return objekt;
	}

	/**
	 * The sunken cell: four blue walls from the floor, 20 below, up to z=0 round the 50 by 50
	 * cell.
	 */
	public static Group getAll() {
		// Each wall runs from z=-20 up to z=0 along one edge of the cell. This one stands at y=0,
		// and the next three at y=50, x=0 and x=50.
		Vektor vertex_0 = new Vektor(0, 0, -20);
		Vektor vertex_1 = new Vektor(50, 0, -20);
		Vektor vertex_2 = new Vektor(50, 0, 0);
		Vektor vertex_3 = new Vektor(0, 0, 0);
		Quad quad_0 = new Quad(Color.blue, Color.black, vertex_0,
				vertex_1, vertex_2, vertex_3);

		Vektor vertex_4 = new Vektor(0, 50, -20);
		Vektor vertex_5 = new Vektor(50, 50, -20);
		Vektor vertex_6 = new Vektor(50, 50, 0);
		Vektor vertex_7 = new Vektor(0, 50, 0);
		Quad quad_1 = new Quad(Color.blue, Color.black, vertex_4,
				vertex_5, vertex_6, vertex_7);

		Vektor vertex_8 = new Vektor(0, 0, -20);
		Vektor vertex_9 = new Vektor(0, 50, -20);
		Vektor vertex_10 = new Vektor(0, 50, 0);
		Vektor vertex_11 = new Vektor(0, 0, 0);
		Quad quad_2 = new Quad(Color.blue, Color.black, vertex_8,
				vertex_9, vertex_10, vertex_11);

		Vektor vertex_12 = new Vektor(50, 0, -20);
		Vektor vertex_13 = new Vektor(50, 50, -20);
		Vektor vertex_14 = new Vektor(50, 50, 0);
		Vektor vertex_15 = new Vektor(50, 0, 0);
		Quad quad_3 = new Quad(Color.blue, Color.black, vertex_12,
				vertex_13, vertex_14, vertex_15);

		// Only the four walls are added; no face is built at z=-20 or at z=0, so the cell is open
		// from above and below.
		Group objekt = new Group();
		objekt.add(quad_0);
		objekt.add(quad_1);
		objekt.add(quad_2);
		objekt.add(quad_3);

		return objekt;
	}
}
