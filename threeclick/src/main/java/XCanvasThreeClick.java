/*
 * Runs one level: it loads a 30 by 18 grid of cell codes, then a thread repaints every 100 ms, and
 * each update draws the grid, moves every ball one step and applies what the ball lands on. Level
 * stones (code 1) and up to three player-placed stones from click become square Stones, each
 * ball's step is tested against their sides, and the nearest hit reflects the ball. Code 2 removes
 * a ball, 3 spawns a new one and 4 is a pickup. click and update are synchronized because they
 * share the player-stone coordinates.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.InputStream;

class XCanvasThreeClick extends Canvas implements Runnable {

	Thread t;
	Image stonei,hole,ball,pickup;
	GameThreeClick game;
	Image img;
	Graphics h;
	boolean running=true;
	/**
	 * Cell codes indexed [column][row], each cell 20 pixels square.
	 */
	int screen[][]=new int[30][18];
	BallHolder bh;
	/**
	 * Player stones, newest in cx3/cy3, with -1 marking an unused slot; pickups counts cells still
	 * holding code 4.
	 */
	int cx1=-1,cy1=-1,cx2=-1,cy2=-1,cx3=-1,cy3=-1,pickups;
	private static final long serialVersionUID = 4391180868598953169L;

	public XCanvasThreeClick(GameThreeClick game) {
		this.game=game;
		img=new ImFrameThreeClick().img;
		h=img.getGraphics();
		bh=new BallHolder();

		t=new Thread(this);
		t.start();
	}

	public synchronized void click(int x,int y) {
		// The limits are 30*20 and 18*20 pixels; for example, (45,130) selects cell (2,6).
		if(y<0||x<0||x>=600||y>=360) return;
		int x2=x/20;
		int y2=y/20;
		// Only empty or ball-start cells take a stone, and the oldest of the three is dropped as
		// the others shift down.
		if(screen[x2][y2]==0||screen[x2][y2]==5) {
			cx1=cx2;
			cy1=cy2;
			cx2=cx3;
			cy2=cy3;
			cx3=x2;
			cy3=y2;
		}
	}

	public void run() {
		try {
			stonei=ThreeClick.getImage("stonetc.gif");
			hole=ThreeClick.getImage("holetc.gif");
			ball=ThreeClick.getImage("balltc.gif");
			pickup=ThreeClick.getImage("pickuptc.gif");

			MediaTracker mt=new MediaTracker(this);
			mt.addImage(stonei,0);
			mt.addImage(hole,0);
			mt.addImage(ball,0);
			mt.addImage(pickup,0);
			// Blocks until all four images have loaded, so the first frames can draw them.
			mt.waitForID(0);
		} catch(Exception e) {}

		load();

		while(running) {
			try {
				Thread.sleep(100);
				repaint();
			} catch(Exception e) {e.printStackTrace(System.out);}
		}
	}

	public void load() {
		try {
			InputStream in=ThreeClick.getInputStream(game.level);
			// Reads one byte per cell, column by column: byte k fills column k/18, row k%18. A
			// short file yields -1, which matches no code.
			for(int i=0;i<30;i++) for(int j=0;j<18;j++) {
				screen[i][j]=in.read();
				if(screen[i][j]==5) {
					// Each starting ball sits at its cell centre with a random direction at speed
					// 3.
					double dir=Math.random()*Math.PI*2;
					double xdrift=Math.cos(dir)*3;
					double ydrift=Math.sin(dir)*3;
					Ball b=new Ball(i*20+10,j*20+10,xdrift,ydrift);
					bh.add(b);
				} else if(screen[i][j]==4) pickups++;
			}
			in.close();
		} catch(Exception e) {}
	}

	/**
	 * Drawing happens in update, which repaint reaches, so paint stays empty.
	 */
	public void paint(Graphics g) {}

	public synchronized void update(Graphics g) {
		h.setColor(Color.white);
		// Everything is drawn 50 pixels in from the image edge, and the final draw at -50,-50
		// cancels that margin.
		h.fillRect(0,0,700,460);

		// Rebuilt every frame: level stones get value 1 and player stones value 2.
		Stone stones[][]=new Stone[30][18];
		for(int i=0;i<30;i++) for(int j=0;j<18;j++) {
			if(screen[i][j]==1) {
				h.drawImage(stonei,50+i*20,50+j*20,this);
				stones[i][j]=getStone(i,j,1);
			} else if(screen[i][j]==2) h.drawImage(hole,50+i*20,50+j*20,this);
			else if(screen[i][j]==3) h.drawImage(ball,50+i*20,50+j*20,this);
			else if(screen[i][j]==4) h.drawImage(pickup,50+i*20,50+j*20,this);
		}
		if(cx1>=0&&cy1>=0) {
			stones[cx1][cy1]=getStone(cx1,cy1,2);
			h.drawImage(stonei,cx1*20+50,cy1*20+50,this);
		}
		if(cx2>=0&&cy2>=0) {
			stones[cx2][cy2]=getStone(cx2,cy2,2);
			h.drawImage(stonei,cx2*20+50,cy2*20+50,this);
		}
		if(cx3>=0&&cy3>=0) {
			stones[cx3][cy3]=getStone(cx3,cy3,2);
			h.drawImage(stonei,cx3*20+50,cy3*20+50,this);
		}

		BallHolder bh2=new BallHolder();

		for(int n=0;n<bh.ball.length;n++) {

			double xv=bh.ball[n].x;
			double yv=bh.ball[n].y;
			double xv2=bh.ball[n].xdrift;
			double yv2=bh.ball[n].ydrift;
			// The segment the ball would travel this frame.
			Side ballpath=new Side(bh.ball[n].x,bh.ball[n].y,bh.ball[n].x+bh.ball[n].xdrift,bh.ball[n].y+bh.ball[n].ydrift);

			PointHolder ph=new PointHolder();
			for(int i=0;i<30;i++) for(int j=0;j<18;j++) {
				if(stones[i][j]!=null) {
					Stone st=stones[i][j];
					Point p=st.side1.cut(ballpath);
					// Keeps only hits strictly between 0 and 1 on both parameters.
					if(p.r>0&&p.r<1&&p.s>0&&p.s<1) ph.add(p);
					p=st.side2.cut(ballpath);
					if(p.r>0&&p.r<1&&p.s>0&&p.s<1) ph.add(p);    
					p=st.side3.cut(ballpath);
					if(p.r>0&&p.r<1&&p.s>0&&p.s<1) ph.add(p);    
					p=st.side4.cut(ballpath);
					if(p.r>0&&p.r<1&&p.s>0&&p.s<1) ph.add(p);    
				}
			}

			// Picks the hit with the smallest s; with no hits, collidept stays null.
			double min=1;
			Point collidept=null;
			for(int i=0,l=ph.points.length;i<l;i++) {
				if(ph.points[i].s<min) {
					collidept=ph.points[i];
					min=ph.points[i].s;
				}
			}

			int cont=0,cont2=0,score=0;
			if(collidept!=null) {

				Side normside=collidept.target;
				Point pfix;

				Side normal=normside.getNormal();
				// getCoord places the old position against the hit side and its normal; a result
				// of (-1,-1) skips the reflection, and the ball then moves straight.
				Side opppath=new Side(collidept.x,collidept.y,normside.x2,normside.y2);
				pfix=opppath.getCoord(new Point(xv,yv),normal);
				if(pfix.x!=-1||pfix.y!=-1) {

					double dist1=Math.sqrt((xv-collidept.x)*(xv-collidept.x)+(yv-collidept.y)*(yv-collidept.y));

					// The new direction is the side vector scaled by -pfix.x plus the normal
					// vector scaled by pfix.y.
					double xdrift=-pfix.x*(normside.x2-collidept.x)+pfix.y*(normal.x2-normal.x1);
					double ydrift=-pfix.x*(normside.y2-collidept.y)+pfix.y*(normal.y2-normal.y1);

					if(normside!=null&&normside.stone!=null) score+=normside.stone.value;

					double dist2=Math.sqrt(xdrift*xdrift+ydrift*ydrift);
					// Travel left after reaching the hit point: the ball is placed that far along
					// the new direction, and its speed is reset to 3. For example, at speed 3 with
					// the hit 1 pixel away, it ends 2 pixels past the hit point.
					double dist3=Math.sqrt(xv2*xv2+yv2*yv2)-dist1;

					if(cont==0) {
						bh.ball[n].x=collidept.x+xdrift*dist3/dist2;
						bh.ball[n].y=collidept.y+ydrift*dist3/dist2;
						bh.ball[n].xdrift=xdrift/dist2*3;
						bh.ball[n].ydrift=ydrift/dist2*3;
					}
					cont2=1;
				}
			}

			if(cont2==0) {
				bh.ball[n].x+=bh.ball[n].xdrift;
				bh.ball[n].y+=bh.ball[n].ydrift;
			}

			// Integer cell of the new position, read only after the bounds check below passes.
			int x2=(int)bh.ball[n].x/20;
			int y2=(int)bh.ball[n].y/20;
			if(bh.ball[n].x<0||bh.ball[n].y<0||bh.ball[n].x>=600||bh.ball[n].y>=360) bh.ball[n].removed=true;
			else {
				if(screen[x2][y2]==2) bh.ball[n].removed=true;
				else if(screen[x2][y2]==3) {
					double dir=Math.random()*Math.PI*2;
					// Spawned balls go into bh2 so that bh is not resized mid-loop, and the cell
					// is cleared so it spawns only once.
					Ball b=new Ball(x2*20+10,y2*20+10,Math.sin(dir)*3,Math.cos(dir)*3);
					bh2.add(b);
					screen[x2][y2]=0;
				} else if(screen[x2][y2]==4) {
					pickups--;
					screen[x2][y2]=0;
				}
			}
		}

		// Runs backwards, so the shorter array that remove builds does not shift entries still to
		// be checked.
		for(int i=bh.ball.length-1;i>=0;i--) {
			if(bh.ball[i].removed) bh.remove(bh.ball[i]);
		}
		for(int i=0;i<bh2.ball.length;i++) {
			bh.add(bh2.ball[i]);
		}

		h.setColor(Color.blue);
		// Each ball is a 4-pixel dot centred on its position.
		for(int i=0;i<bh.ball.length;i++) h.fillOval(50+(int)bh.ball[i].x-2,50+(int)bh.ball[i].y-2,4,4);

		h.setColor(Color.red);
		// A pickup count of zero wins even when no ball remains, because it is checked first.
		if(pickups==0) h.drawString("You have won!",100,100);
		else if(bh.ball.length==0) h.drawString("You have lost!",100,100);
		else h.drawString("Pickups: "+pickups,100,100);

		g.drawImage(img,-50,-50,this);
		paint(g);
	}

	public Stone getStone(int x,int y,int value) {

		// The sides run clockwise (top, right, bottom, left) in pixel coordinates without the
		// 50-pixel margin, and each links back to its stone.
		x*=20;y*=20;
		Side side1=new Side(x,y,x+20,y+0);
		Side side2=new Side(x+20,y,x+20,y+20);
		Side side3=new Side(x+20,y+20,x+0,y+20);
		Side side4=new Side(x,y+20,x+0,y+0);
		Stone st=new Stone(value,side1,side2,side3,side4);
		side1.stone=st;
		side2.stone=st;
		side3.stone=st;
		side4.stone=st;
		return st;

	}

}
