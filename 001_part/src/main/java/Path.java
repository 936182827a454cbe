/*
 * Moves a game figure along short random routes on a 30 by 18 grid of 50-unit cells, where only
 * cells whose level value is 0 can be entered. The constructor builds the figure's model, turns it
 * a quarter turn, places it on its start cell and adds it to the engine. newpath floods outward
 * from the current cell for a random number of steps. It then follows parent links back from the
 * last cell taken and turns that chain into the xpoint, ypoint and drive arrays, ordered from
 * start to goal. Finally it moves x and y to the goal and resets cur; directionc carries the last
 * facing into the next call.
 */
import java.awt.Color;

class Path {
	/**
	 * xpoint and ypoint hold waypoints in world units, and drive holds a turn value per waypoint,
	 * 0 where the route goes straight; newpath gives all three the same length.
	 */
	int[] xpoint,ypoint,drive;
	Group gegner;
	int direction;
	/**
	 * direction and directionc use 0 left, 1 up, 2 right, 3 down; cur indexes the waypoint arrays.
	 */
	int directionc,cur;
	int x,y;
	Path next;
	boolean active;
	boolean first=true;
	int[][] level;
	public Path(EngineMpoint3D engine1,int[][] level,int x,int y){
		xpoint=new int[0];
		ypoint=new int[0];
		drive=new int[0];
		this.level=level;
		this.x=x;
		this.y=y;
		active=true;
		gegner=ObjectGenerator.getPac(Color.lightGray,Color.black,Color.darkGray,Color.black);
		// Shifting by -25, rotating and shifting back turns the model about the centre of its cell
		// rather than about the origin.
		gegner.transform(-25,-25,-25);
		gegner.rotLeft(Math.PI/2);
		gegner.transform(25,25,25);
		gegner.transform(x*50,y*50,0);
		engine1.add(gegner);
	}
	public void newpath(){
		int randx=(int)(Math.random()*30);
		if (randx<0) randx=-randx;
		int randy=(int)(Math.random()*18);
		if (randy<0) randy=-randy;
		PathQueue pqu=new PathQueue();
		PathElem pe1=null;
		// visited and the bounds checks assume that level is at least 30 by 18 and that x and y
		// lie inside it.
		boolean[][] visited=new boolean[30][18];
		pqu.add(x,y,null);
		visited[x][y]=true;
		PathElem pe;
		// spros, between 5 and 24, caps how many cells are expanded, which keeps routes short; pe1
		// ends as the last cell taken, which becomes the goal.
		int spros=(int)(Math.random()*20)+5;
		for (int i=0;i<spros;i++){
			if (pqu.empty()) break;
			pe=pqu.top();
			pe1=pe;
			int x=pe.x;
			int y=pe.y;
			if (x+1>=0&&x+1<30&&y>=0&&y<18){
				if (!visited[x+1][y]&&level[x+1][y]==0){
					pqu.add(x+1,y,pe);
					visited[x+1][y]=true;
				}
			}
			if (x-1>=0&&x-1<30&&y>=0&&y<18){
				if (!visited[x-1][y]&&level[x-1][y]==0){
					pqu.add(x-1,y,pe);
					visited[x-1][y]=true;
				}
			}
			if (x>=0&&x<30&&y-1>=0&&y-1<18){
				if (!visited[x][y-1]&&level[x][y-1]==0){
					pqu.add(x,y-1,pe);
					visited[x][y-1]=true;
				}
			}
			if (x>=0&&x<30&&y+1>=0&&y+1<18){
				if (!visited[x][y+1]&&level[x][y+1]==0){
					pqu.add(x,y+1,pe);
					visited[x][y+1]=true;
				}
			}
		}
		//Pfad erstellen
		PathElem pe2;
		// Counting parent links from the goal gives cnt cells, the start included, since the
		// start's parent is null.
		pe=pe1;
		int cnt=0;
		while (pe!=null){
			cnt++;
			pe=pe.fore;
		}
		// Each grid step gets four points 12 units apart, plus one final point: cnt 3 gives 2*4+1
		// = 9 points, and cnt 1 gives one point at the start.
		int anz=(cnt-1)*4+1;
		xpoint=new int[anz];
		ypoint=new int[anz];
		drive=new int[anz];
		pe2=pe1;
		boolean output=true;
		//Richtung des ersten Schritts
		int firstdir=0;
		int[] xpoint1=new int[anz];
		int[] ypoint1=new int[anz];
		int[] drive1=new int[anz];
		// The walk runs from the goal toward the start, so x and y are the step from pe2 to its
		// parent and dir points back along the route.
		for (int si=0;si<cnt-1;si++){
			pe=pe2.fore;
			int x=pe.x-pe2.x;
			int y=pe.y-pe2.y;
			int dir=0;
			//0: links
			//1: oben
			//2: rechts
			//3: unten
			if (x>0&&y==0){
				 dir=2;
			}
			if (x==0&&y>0){
				 dir=3;
			}
			if (x<0&&y==0){
				 dir=0;
			}
			if (x==0&&y<0){
				 dir=1;
			}
			// A change of direction stores a turn value at that step's first point, 4 or -4 for a
			// quarter turn and 8 or -8 for a reversal; the first step only records its direction.
			if (direction!=dir&&output==false){
				if (direction==0&&dir==1) drive[si*4]=-4;
				if (direction==0&&dir==2) drive[si*4]=8;
				if (direction==0&&dir==3) drive[si*4]=4;
				if (direction==1&&dir==0) drive[si*4]=4;
				if (direction==1&&dir==2) drive[si*4]=-4;
				if (direction==1&&dir==3) drive[si*4]=8;
				if (direction==2&&dir==0) drive[si*4]=-8;
				if (direction==2&&dir==1) drive[si*4]=4;
				if (direction==2&&dir==3) drive[si*4]=-4;
				if (direction==3&&dir==0) drive[si*4]=-4;
				if (direction==3&&dir==1) drive[si*4]=8;
				if (direction==3&&dir==2) drive[si*4]=4;
				direction=dir;
			}
			if (output){
				output=false;
				direction=dir;
				firstdir=dir;
			}
			for (int i=0;i<4;i++){
				xpoint[si*4+i]=pe2.x*50+x*i*12;
				ypoint[si*4+i]=pe2.y*50+y*i*12;
			}
			pe2=pe2.fore;
		}
		// The start point gets the turn from the facing left by the previous route; direction here
		// points toward the start, so the signs differ from the table above.
		if (direction!=directionc){
			if (directionc==0&&direction==1) drive[anz-1]=4;
			if (directionc==0&&direction==2) drive[anz-1]=8;
			if (directionc==0&&direction==3) drive[anz-1]=-4;
			if (directionc==1&&direction==0) drive[anz-1]=-4;
			if (directionc==1&&direction==2) drive[anz-1]=4;
			if (directionc==1&&direction==3) drive[anz-1]=8;
			if (directionc==2&&direction==0) drive[anz-1]=-8;
			if (directionc==2&&direction==1) drive[anz-1]=-4;
			if (directionc==2&&direction==3) drive[anz-1]=4;
			if (directionc==3&&direction==0) drive[anz-1]=4;
			if (directionc==3&&direction==1) drive[anz-1]=8;
			if (directionc==3&&direction==2) drive[anz-1]=-4;
		}
		// firstdir is the direction pointing back from the goal, kept for the next route's first
		// turn.
		directionc=firstdir;
		direction=firstdir;
		xpoint[anz-1]=pe2.x*50;
		ypoint[anz-1]=pe2.y*50;
		// Reversing all three arrays puts the start at index 0 and the goal last, and each turn
		// value stays with its point.
		for (int i=0;i<anz;i++){
			xpoint1[i]=xpoint[(anz-1)-i];
			ypoint1[i]=ypoint[(anz-1)-i];
			drive1[i]=drive[(anz-1)-i];
		}
		xpoint=xpoint1;
		ypoint=ypoint1;
		drive=drive1;
		// The goal's coordinates are multiples of 50, so dividing by 50 gives its cell.
		x=xpoint[xpoint.length-1]/50;
		y=ypoint[ypoint.length-1]/50;
		cur=0;
	}
}
