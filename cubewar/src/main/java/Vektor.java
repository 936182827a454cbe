/**
 * Holds a 3D point that also serves as a list node through next, with xb, yb and zb as a copy
 * saved by move(). Rotations change only x, y and z: rotLeft turns the point in the x-y plane,
 * rotUp in the x-z plane, and rotate turns it about any axis through the origin.
 */
class Vektor {
	double x,y,z;
	double xb,yb,zb;//Urspruenge
	double xtra;
	Vektor next;
	public Vektor(double x, double y, double z) {
		this.x=x;
		this.y=y;
		this.z=z;
	}
	public void print(){
		System.out.println("x: "+x+" y: "+y+" z: "+z);
	}
	public double getX(){return x;}
	public double getY(){return y;}
	public double getZ(){return z;}
	public double getXb(){return xb;}
	public double getYb(){return yb;}
	public double getZb(){return zb;}
	public double getXtra(){return xtra;}
	public Vektor cloneo(){
		Vektor v=new Vektor(x,y,z);
		v.xb=xb;
		v.yb=yb;
		v.zb=zb;
		v.xtra=xtra;
		return v;
	}
	public void move(){
		xb=x;
		yb=y;
		zb=z;
	}
	public void transform(double x1,double y1,double z1){
		x+=x1;
		y+=y1;
		z+=z1;
	}
	/**
	 * 1, 2 and 3 select x, y and z; any other value changes nothing.
	 */
	public void setCoord(int coord,double xx){
		if (coord==1){
			x=xx;
			return;
		}
		if (coord==2){
			y=xx;
			return;
		}
		if (coord==3){
			z=xx;
			return;
		}
	}
	/**
	 * Swaps the two chosen coordinates; codes that are equal or unknown leave the point as it is.
	 */
	public void changeCoord(int coord1,int coord2){
		double h=0;
		if (coord1==1&&coord2==2||coord1==2&&coord2==1){
			h=x;x=y;y=h;
		}
		if (coord1==1&&coord2==3||coord1==3&&coord2==1){
			h=x;x=z;z=h;
		}
		if (coord1==2&&coord2==3||coord1==3&&coord2==2){
			h=y;y=z;z=h;
		}
	}
	public double entf(){
		return Math.sqrt(x*x+y*y+z*z);
	}
	public void rotLeft(double winkel){
		double zb1=0,ob=0;
		if (x==0){
			if (y>0) ob=Math.PI/2;
			else ob=-Math.PI/2;
		}
		else {
			// atan returns only angles between -pi/2 and pi/2, so adding pi for negative x
			// restores the quadrant: (-1,1) gives -pi/4 + pi = 3pi/4.
			ob=Math.atan(y/x);
		}
		if (x<0) ob+=Math.PI;
		zb1=Math.sqrt(x*x+y*y);
		ob+=winkel;
		x=Math.cos(ob)*zb1;
		y=Math.sin(ob)*zb1;
	}
	public void rotUp(double winkel){
		double zb1=0,ob=0;
		if (x==0){
			if (z>0) ob=Math.PI/2;
			else ob=-Math.PI/2;
		}
		else {
			ob=Math.atan(z/x);
		}
		if (x<0) ob+=Math.PI;
		zb1=Math.sqrt(x*x+z*z);
		ob+=winkel;
		x=Math.cos(ob)*zb1;
		z=Math.sin(ob)*zb1;
	}
	public void rotate(double x,double y,double z,double winkel){
		//Drehachse ist Vektor (x,y,z)
		double l=Math.sqrt(x*x+y*y+z*z);
		x=x/l;
		y=y/l;
		z=z/l;
		// Builds the rotation matrix for the unit axis; a zero axis makes l 0 and fills the matrix
		// with NaN.
		double m[][]=new double[3][3];
		m[0][0]=(1-(y*y+z*z)*(1-Math.cos(winkel)));
		m[0][1]=(x*y*(1-Math.cos(winkel))+z*Math.sin(winkel));
		m[0][2]=(x*z*(1-Math.cos(winkel))-y*Math.sin(winkel));
		m[1][0]=(x*y*(1-Math.cos(winkel))-z*Math.sin(winkel));
		m[1][1]=(1-(x*x+z*z)*(1-Math.cos(winkel)));
		m[1][2]=(y*z*(1-Math.cos(winkel))+x*Math.sin(winkel));
		m[2][0]=(x*z*(1-Math.cos(winkel))+y*Math.sin(winkel));
		m[2][1]=(y*z*(1-Math.cos(winkel))-x*Math.sin(winkel));
		m[2][2]=(1-(x*x+y*y)*(1-Math.cos(winkel)));
		// The old values are saved first because each new coordinate needs all three; the
		// parameters hide the fields, which is why this. is used.
		double xn=this.x;
		double yn=this.y;
		double zn=this.z;
		this.x=xn*m[0][0]+yn*m[0][1]+zn*m[0][2];
		this.y=xn*m[1][0]+yn*m[1][1]+zn*m[1][2];
		this.z=xn*m[2][0]+yn*m[2][1]+zn*m[2][2];
	}
}
