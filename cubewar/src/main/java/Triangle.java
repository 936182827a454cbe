import java.awt.Color;

/**
 * A polygon of three vertices, in the order given.
 */
class Triangle extends Polygon{
	public Triangle(Color col,Color rcol,Vektor a,Vektor b,Vektor c){
		super(col,rcol);
		add(a);
		add(b);
		add(c);
	}
}
