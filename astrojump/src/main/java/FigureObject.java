/*
 * Models a player or enemy figure loaded from a text resource: a skipped line, then speed, jump
 * chance and shooting chance, then three counted lists of image names for the running, jump-up and
 * jump-down frames. move is called once per frame with the level. It wraps x horizontally, lands
 * on stone tiles, falls through other tiles, reverses horizontal drift at walls and advances a
 * parabolic jump begun by startjump. cloneo copies only the stats and shares the frame arrays, so
 * position, lives and motion state keep their defaults.
 */
import java.awt.Image;
import java.io.DataInputStream;
import java.io.InputStream;

class FigureObject{
	double speed;
	double sprung;
	double baller;

	Image[] running;
	Image[] jumpup;
	Image[] jumpdown;

	String source;

	/**
	 * xs, ys hold the respawn position restored by loose.
	 */
	double xs,ys;

	double x,y;
	int cur;
	int curup;
	int curdown;
	/**
	 * t is the jump time, advanced in steps of 0.25.
	 */
	double t;
	double jstartx,jstarty;
	double xdrift,ydrift;
	double lx,ly;
	double lastdriftx,lastdrifty;
	boolean canjump=false;
	boolean jumpb=false;
	boolean jumpupb=false;
	boolean jumpdownb=false;
	boolean dead=false;
	boolean player;

	int lifes=3;
	double points;
	double faster;
	double gunadd;


	public FigureObject(String f){
		source=f;
		load();
	}

	public FigureObject(){
	}

	public void loose(){
		lifes--;
		x=xs;
		y=ys;
		xdrift=0;ydrift=0;
		jumpb=false;
	}

	/**
	 * This only works when canjump was set by move on a stone tile; y-1 lifts the figure into the
	 * row above so the next move does not land it at once.
	 */
	public void startjump(){
		if(canjump){
			cur=0;
			curup=0;
			curdown=0;
			y=y-1;
			jstartx=x;
			jstarty=y;
			lx=jstartx;
			ly=jstarty;
			ydrift=-20;
			t=0;
			jumpb=true;
			jumpupb=true;
		}
	}

	public Image move(Loadera loader,boolean two){
		double x2=this.x;
		Image im=null;
		int[][] b=loader.backgr;
		int xl=loader.xl;
		int yl=loader.yl;
		// wrap horizontally around the level
		if(x<0) this.x=xl*40+x;
		if(x>xl*40) this.x=x-xl*40;
		if(lx<0) lx=xl*40+lx;
		if(lx>xl*40) lx=lx-xl*40;
		int rx=(int)x/40,ry=(int)y/40;
		// Falling below the last row puts the figure back at the top.
		if(ry>=yl) {y=0;ly=0;}
		else if(rx<0||x<0||rx>=xl||ry<0){
			canjump=false;
		}
		else{
			// The tile at the figure's bottom edge is stone, so the figure stands there: the jump
			// ends and y snaps to the top of that row.
			if(b[rx][ry]==1){
				jumpb=false;
				jumpupb=false;
				jumpdownb=false;
				canjump=true;
				curup=0;
				curdown=0;
				ydrift=0;
				y=ry*40;
			}
			else if((b[rx][ry]==0||b[rx][ry]==2||b[rx][ry]==3)&&!jumpb){
				im=jumpdown[jumpdown.length-1];
				ydrift+=2*0.125;
				canjump=false;
			}
			else{
				canjump=false;
			}
		}
		if(!jumpb){
	 		// When two is true, position and running frames are not advanced here; the figure is
	 		// only drawn.
	 		if(!two){
	 			x=x+xdrift*(faster+1)*0.25;
	 			y=y+ydrift*(faster+1)*0.25;
	 		}
	 		if(xdrift>0){
	 			int xx=(int)x/40+1;
	 			int yy=(int)y/40-1;if(xx>=0&&x>0&&yy>=0&&y>0&&xx<xl&&yy<yl)
				if(b[xx][yy]==1){
					xdrift=-xdrift;
				}
	 		}
	 		if(xdrift<0){
	 			int xx=(int)x/40-1;
	 			int yy=(int)y/40-1;if(xx>=0&&x>0&&yy>=0&&y>0&&xx<xl&&yy<yl)
				if(b[xx][yy]==1){
					xdrift=-xdrift;
				}
	 		}
			lastdrifty=ydrift;
			
			im=running[cur];
			if(!two)
			cur=(cur+1)%running.length;
		}
		else{
			if(jumpupb){
				if(!two){
					lx=lx+xdrift*0.25*(faster+1);
					// Step is ydrift*0.25*(faster+1) plus gravity 2*((t+0.25)^2-t^2); with faster
					// 0 and ydrift -20 this is t+0.125-5, which turns positive at t=5, after 20
					// steps, switching the figure to falling.
					ly=ly+ydrift*0.25*(faster+1)+2*(((t+0.25)*(t+0.25))-((t)*(t)));
					t+=0.25;
				}
				x=(int)lx;
				y=(int)ly;
				if(xdrift>=0){
					if(curup<jumpup.length) im=jumpup[curup];
					else im=jumpup[jumpup.length-1];
					if(!two)
					curup++;
				}
				else{
					if(curdown<jumpdown.length) im=jumpdown[curdown];
					else im=jumpdown[jumpdown.length-1];
					if(!two)
					curdown++;
				}
				if(ydrift*0.25*(faster+1)+2*(((t+0.25)*(t+0.25))-((t)*(t)))>0){
					jumpupb=false;
					jumpdownb=true;
					curup=0;
					curdown=0;
				}
			}
			if(jumpdownb){
				if(!two){
					lx=lx+xdrift*0.25*(faster+1);
					ly=ly+ydrift*(faster+1)*0.25+2*(((t+0.25)*(t+0.25))-((t)*(t)));
					t+=0.25;
				}
				x=(int)lx;
				y=(int)ly;
				if(xdrift>=0){
					if(curdown<jumpdown.length) im=jumpdown[curdown];
					else im=jumpdown[jumpdown.length-1];
					if(!two)
					curdown++;
				}
				else{
					if(curup<jumpup.length) im=jumpup[curup];
					else im=jumpup[jumpup.length-1];
					if(!two)
					curup++;
				}
			}
		}
		// If x did not change during this call, the first running frame is shown.
		if(x==x2) return running[0];
		return im;
	}

	public void load(){
		try{
			InputStream h=AstroJump.getInputStream(source);
			DataInputStream d=new DataInputStream(h);
			d.readLine();
			String st;
			speed=new Double(d.readLine()).doubleValue();
			sprung=new Double(d.readLine()).doubleValue();
			baller=new Double(d.readLine()).doubleValue();
			
			int n=new Integer(d.readLine()).intValue();
			running=new Image[n];
			for(int i=0;i<n;i++){
				st=d.readLine();
				running[i]=AstroJump.getImage(st);
			}
			n=new Integer(d.readLine()).intValue();
			jumpup=new Image[n];
			for(int i=0;i<n;i++){
				st=d.readLine();
				jumpup[i]=AstroJump.getImage(st);
			}
			n=new Integer(d.readLine()).intValue();
			jumpdown=new Image[n];
			for(int i=0;i<n;i++){
				st=d.readLine();
				jumpdown[i]=AstroJump.getImage(st);
			}
			
			h.close();
		}
		catch(Exception e){System.out.println("figure load error: "+e);}
	}

	public FigureObject cloneo(){
		FigureObject f=new FigureObject();
		f.speed=speed;
		f.sprung=sprung;
		f.baller=baller;
		f.running=running;
		f.jumpup=jumpup;
		f.jumpdown=jumpdown;
		return f;
	}
}
