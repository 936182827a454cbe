import java.awt.Color;

/**
 * A sphere: the engines draw it from its one vertex, the centre object given (callers move that
 * object directly), and radius.
 */
class Kugel extends Polygon{
	public Kugel(Color col,Color rcol,Vektor center,double radius){
		super(col,rcol);
		kugel=true;
		this.radius=radius;
		add(center);
	}
}
