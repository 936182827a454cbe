/**
 * Holds one ball's pixel position, per-frame drift and removal flag.
 */
class Ball {

	double x,y,xdrift,ydrift;
	boolean removed=false;

	public Ball(double x,double y,double xdrift,double ydrift) {
		this.x=x;this.y=y;this.xdrift=xdrift;this.ydrift=ydrift;
	}

}
