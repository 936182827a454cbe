/**
 * A bullet moved by its fixed drift each call and retired (off) after 40 moves, on entering stone
 * or on leaving the level; with two true, move leaves it in place. yours marks bullets that can
 * kill enemies.
 */
class Kugel{

	double x,y;
	double xdrift,ydrift;
	int age;
	boolean yours=false;
	boolean off=false;

	public Kugel(boolean yours,double x,double y,double xdrift,double ydrift){
		this.yours=yours;
		this.x=x;
		this.y=y;
		this.xdrift=xdrift;
		this.ydrift=ydrift;
		age=0;
	}
	
	public void stone(Loadera loader){
		int xl=loader.xl;
		int yl=loader.yl;
		int[][] b=loader.backgr;
		int xx=(int)x/40,yy=(int)y/40;
		if(xx>=0&&x>=0&&yy>=0&&y>=0&&xx<xl&&yy<yl)
		if(b[xx][yy]==1){
				off=true;
		}
		if(x<0||y<0||xx>=xl||yy>=yl){
			off=true;
		}
	}

	public void move(boolean two){
		if(two){;}
		else{
			if(off)return;
			x=x+xdrift;
			y=y+ydrift;
			age++;
			if(age==40){
				off=true;
			}
		}
}

}
