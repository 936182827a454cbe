/**
 * Tracks a projectile's position, its model and a drift applied on each step; yours marks whose
 * projectile it is.
 */
class Projektil {
	double x,y,z;
	Group g;
	double xdrift,ydrift,zdrift;
	boolean yours;
	public Projektil(double x,double y,double z,Group g,boolean yours){
		this.x=x;
		this.y=y;
		this.z=z;
		this.g=g;
		this.yours=yours;
	}
	public void setDrift(double xdrift,double ydrift,double zdrift){
		this.xdrift=xdrift;
		this.ydrift=ydrift;
		this.zdrift=zdrift;
	}
	public void transform(double x,double y,double z){
		this.x+=x;
		this.y+=y;
		this.z+=z;
	}
	/**
	 * Moves both the stored position and the model by the drift, while transform moves only the
	 * stored position.
	 */
	public void move(){
		this.x+=xdrift;
		this.y+=ydrift;
		this.z+=zdrift;
		g.transform(xdrift,ydrift,zdrift);
	}
}
