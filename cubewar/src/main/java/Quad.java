import java.awt.Color;

/**
 * A polygon of four vertices, in the order given.
 */
class Quad extends Polygon{
	public Quad(Color col,Color rcol,Vektor a,Vektor b,Vektor c,Vektor d){
		super(col,rcol);
		add(a);
		add(b);
		add(c);
		add(d);
	}
}
