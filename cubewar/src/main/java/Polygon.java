/*
 * Models a face as a singly linked list of Vektor vertices and applies each move, shift or
 * rotation to every vertex in turn. cloneo copies the colours, flags and vertices, and entf gives
 * the distance from the origin to the average of the vertices.
 */
import java.awt.Color;

class Polygon {
	Polygon next,gnext,grnext;
	Vektor start,end;
	Color col,rcol;
	PaintGroup pg;
	boolean kugel=false;
	double radius;
	boolean processed=false;
	double entf;
	public Polygon(Color col,Color rcol){
		this.col=col;
		this.rcol=rcol;
	}
	public void change(Color oldCol,Color newCol){
		if (col.equals(oldCol)) col=newCol;
	}
	/**
	 * The copy gets fresh vertices from Vektor.cloneo, but pg and the next, gnext and grnext links
	 * stay unset.
	 */
	public Polygon cloneo(){
		Polygon p1=new Polygon(col,rcol);
		p1.kugel=kugel;
		p1.radius=radius;
		p1.processed=processed;
		p1.entf=entf;
		Vektor va1=start;
		while (va1!=null) {
			p1.add(va1.cloneo());
			va1=va1.next;
		}
		return p1;
	}
	public void setProcessed(){
		processed=true;
	}
	public void setNotProcessed(){
		processed=false;
	}
	public void setPaintGroup(PaintGroup pg1){
		pg=pg1;
		pg.add(this);
	}
	/**
	 * Keeping end makes each append a single step; the new vertex's own next link is left as it
	 * was.
	 */
	public void add(Vektor v){
		if (start==null) {
			start=v;
			end=v;
			return;
		}
		end.next=v;
		end=end.next;
	}
	public void move(){
		Vektor va1=start;
		while (va1!=null) {
			va1.move();
			va1=va1.next;
		}
	}
	public void rotate(double x,double y,double z,double winkel){
		//Drehachse ist Vektor (x,y,z)
		Vektor va1=start;
		while (va1!=null) {
			va1.rotate(x,y,z,winkel);
			va1=va1.next;
		}
	}
	public void rotUp(double winkel){
		Vektor va1=start;
		while (va1!=null) {
			va1.rotUp(winkel);
			va1=va1.next;
		}
	}
	public void rotLeft(double winkel){
		Vektor va1=start;
		while (va1!=null) {
			va1.rotLeft(winkel);
			va1=va1.next;
		}
	}
	/**
	 * Sums the vertices into mitte and divides by their count; with no vertices this gives NaN,
	 * since 0.0/0 is NaN.
	 */
	public double entf(){
		int anz=0;
		Vektor va1=start;
		Vektor mitte=new Vektor(0,0,0);
		while (va1!=null) {
			mitte.transform(va1.getX(),va1.getY(),va1.getZ());
			va1=va1.next;
			anz++;
		}
		Vektor v=new Vektor(mitte.x/anz,mitte.y/anz,mitte.z/anz);
		return v.entf();
	}
	public void transform(double x,double y,double z){
		Vektor va1=start;
		while (va1!=null) {
			va1.transform(x,y,z);
			va1=va1.next;
		}
	}
}
