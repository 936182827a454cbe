/*
 * Plays a level on a 30 by 18 tile grid, 50 world units per tile, loaded one byte per tile from a
 * named resource and turned into 3D groups held by an Engine. Key events only set flags; the game
 * thread runs action to apply them, then step to move the ball by its drift and apply the effect
 * of the tile under it. The same loop moves the whole world into camera space, repaints, sleeps
 * and moves it back, so the game logic always works in world coordinates. The player group must
 * exist before loadScreen, and build reads the grid that loadScreen fills.
 */
import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.io.InputStream;

class Xarrow3D extends Panel implements Runnable {
	Thread t;
	int xpos,ypos;
	int xdrift,ydrift;
	String name;
	int width,height;
	int lifes=3;
	int points,treasures;
	int xstart,ystart;
	boolean wall=true;
	boolean inverse=false;
	boolean moveplayer=true;
	/**
	 * Camera orbit angles around the ball: alpha turns around the vertical axis, beta tilts.
	 */
	double alpha=PI/2,beta=PI/4;
	Vektor camerapos,cameraposplus;
	Engine eng;
	OpenLevel ol;
	boolean endfirst=true;
	boolean running=true;
	Color pcolor,pcolor2;
	int turbo;
	int drive;
	int direction;
	int turbob;
	int driveb;
	int directionb;
	int phase=4;
	boolean all=false;
	boolean seldir=false;
	/**
	 * Set by handleEvent on the event thread and cleared by action on the game thread, so each
	 * press is applied once.
	 */
	boolean eup=false,edown=false,eleft=false,eright=false,edelete=false;
	/**
	 * While true, the first arrow key launches the ball directly instead of queuing a flag; step
	 * sets it again after a respawn.
	 */
	boolean startd=true;
	int ax,ay;
	int xw,yw;
	/**
	 * Tile codes by [x][y]: 1–4 turnable arrows, 5 and 8 cost a life, 7 and 10 reverse the drift,
	 * 8–10 cycle, 11 gives random drift, 12 is counted in treasures, 13 marks the start, 14 lets
	 * arrow keys set the drift, 15–18 fixed arrows.
	 */
	int screen[][];
	/**
	 * The group drawn for each tile; the second array holds the extra floor group of a code 10
	 * tile so it can be removed when the tile cycles.
	 */
	Group groupscreen[][],groupscreenb[][];
	Group player;
	public Xarrow3D(OpenLevel o,String name) {
		resize(400,440);
		setLayout(null);
		ol=o;
		pcolor= new Color(255,255,0);
		pcolor2=new Color(255,0,0);
		eng = new Engine();
		eng.setStatus("");
		add(eng);
		eng.reshape(0,40,400,400);
		show();
		this.name=name;
		screen = new int[30][18];
		groupscreen = new Group[30][18];
		groupscreenb = new Group[30][18];
		player = ObjectGenerator.getKugel();
		loadScreen();
		build();
		t = new Thread(this);
		t.start();
	}
	public void setWallOn() {
		wall=true;
	}
	public void setWallOff() {
		wall=false;
	}
	/**
	 * Bytes are read column by column, so byte i lands at x = i/18, y = i%18; byte 20, for
	 * example, goes to x=1, y=2. Any exception stops loading and leaves the remaining cells 0.
	 */
	public void loadScreen() {
		try {
			InputStream f = OpenLevel.getInputStream(name);
			for (int x=0;x<30;x++) for (int y=0;y<18;y++) {
				screen[x][y]=f.read();
				if (screen[x][y]==12) treasures++;
				if (screen[x][y]==13) {
					xpos = x*50;
					ypos = y*50;
					xstart=xpos;
					ystart=ypos;
					camerapos = new Vektor(xpos+25,ypos+25,300);
					cameraposplus=new Vektor(-cos(alpha)*300,-sin(alpha)*300,0);
					player.transform(xpos,ypos,0);
					eng.add(player);
					// The start tile becomes code 0 so build gives it a plain floor.
					screen[x][y]=0;
				}
			}
			f.close();
		}
		catch (Exception e) {}
	}
	public void run() {
		int t=0;
		while (running) {
			Dimension d = this.size();
			int xx,yy;
			xx=d.width;
			yy=d.height;
			// Keeps the engine below the 40-pixel label strip whenever the panel's size changes.
			if (xx!=ax || yy!=ay) {
				ax=xx;
				ay=yy;
				eng.reshape(0,40,ax,ay-40);
			}
			action();
			step();
			if (t>=100) {
				t=0;
				System.gc();
			}
			t++;
			// The camera sits 300 units from the ball in the direction alpha.
			cameraposplus.x=cos(alpha)*300;
			cameraposplus.y=sin(alpha)*300;
			double px=camerapos.x+cameraposplus.x;
			double py=camerapos.y+cameraposplus.y;
			double pz=camerapos.z+cameraposplus.z;
			double alpha2 = this.alpha;
			double beta2 = this.beta;
			setWallOn();
			// move the world into camera space for painting, then undo it afterwards
			eng.transform(-px,-py,-pz);
			// Looks back toward the ball, e.g. alpha = PI/2 gives alpha2 = 3PI/2.
			alpha2+=PI;
			if (alpha2>2*PI) alpha2-=2*PI;
			eng.rotLeft(-alpha2);
			eng.rotUp(beta2);
			eng.setOn();
			eng.repaint();
			try {Thread.sleep(80);} catch (Exception e) {}
			eng.setOff();
			eng.rotUp(-beta2);
			eng.rotLeft(alpha2);
			eng.transform(px,py,pz);
			setWallOff();
		}
	}
	public static void main(String[] args) {
		new OpenLevel();
	}
	/**
	 * Each camera step is 20/10 = 2 degrees (PI/90). In move mode up/down cycle tiles 8–10 and
	 * left/right turn the arrows, except on tile 14, where the key sets a drift of 5 units per
	 * tick instead. In camera mode up/down tilt beta within ±PI/2, with their sense swapped while
	 * inverse is set, and left/right turn alpha, wrapped into 0..2PI.
	 */
	public void action() {
		if (edown) {
			edown=false;
			if (moveplayer) {
				if (!seldir) keyPressed(-4); else {xdrift =0;ydrift= 5;}
			}
			else {
				if (!inverse && beta+20.0/180.0*PI/10<=PI/2){
					beta+=20.0/180.0*PI/10;
					if (beta>PI/2) {
						beta=PI/2-20.0/180*PI/10;
						alpha+=PI;
						if (alpha>PI*2) alpha-=PI*2;
						inverse=true;
						eng.setInverseOn();
					}
				}
				else {
					if (beta-20.0/180.0*PI/10>=-PI/2) {
						beta-=20.0/180.0*PI/10;
						if (beta<-PI/2) {
							beta=-PI/2+20.0/180*PI/10;
							alpha+=PI;
							if (alpha>PI*2) alpha-=PI*2;
							inverse=false;
							eng.setInverseOff();
						}
					}
				}
			}
		}
		if (eup){
			eup=false;
			if (moveplayer) {
				if (!seldir) keyPressed(-3); else {xdrift =0;ydrift= -5;}
			}
			else {
				if (inverse && beta+20.0/180.0*PI/10<=PI/2) {
					beta+=20.0/180.0*PI/10;
					if (beta>PI/2) {
						beta=PI/2-20.0/180*PI/10;
						alpha+=PI;
						if (alpha>PI*2) alpha-=PI*2;
						inverse=true;
						eng.setInverseOn();
					}
				}
				else {
					if (beta-20.0/180.0*PI/10>=-PI/2) {
						beta-=20.0/180.0*PI/10;
						if (beta<-PI/2) {
							beta=-PI/2+20.0/180*PI/10;
							alpha+=PI;
							if (alpha>PI*2) alpha-=PI*2;
							inverse=false;
							eng.setInverseOff();
						}
					}
				}
			}
		}
		if (eright){
			eright=false;
			if (moveplayer) {
				if (!seldir) keyPressed(-1); else {xdrift =5;ydrift= 0;}
			}
			else {
				alpha-=20.0/180.0*PI/10;
				if (alpha<0) alpha=alpha+2*PI;
			}
		}
		if (eleft){
			eleft=false;
			if (moveplayer) {
				if (!seldir) keyPressed(-2); else {xdrift =-5;ydrift= 0;}
			}
			else {
				alpha+=20.0/180.0*PI/10;
				if (alpha>2*PI) alpha=alpha-2*PI;
			}
		}
		// Delete toggles between moving the player and moving the camera.
		if (edelete){
			edelete=false;
			if (moveplayer) moveplayer=false;
			else moveplayer=true;
		}
	}
	public boolean handleEvent(Event e) {
		if (e.id==Event.WINDOW_DESTROY) {
			if (treasures>0 && lifes>0) {
			}
			hide();
			running=false;
		}
		if (e.id==Event.KEY_ACTION || e.id==Event.KEY_PRESS) {
			 // Escape ends the loop and shows the level list again.
			 if (e.key==Event.ESCAPE) {
				hide();
				running=false;
				OpenLevel.app2.p1.show();
			 }
			 if (e.key==Event.DOWN) {
				if (startd) {xdrift =0;ydrift= 5;startd=false;}
				else edown=true;
			 }
			 if (e.key==Event.UP) {
				 if (startd) {xdrift =0;ydrift= -5;startd=false;}
				 else eup=true;
			 }
			 if (e.key==Event.RIGHT) {
				 if (startd) {xdrift =5;ydrift= 0;startd=false;}
				 else eright=true;
			 }
			 if (e.key==Event.LEFT) {
				 if (startd) {xdrift =-5;ydrift= 0;startd=false;}
				 else eleft=true;
			 }
			 if (e.key==Event.DELETE) edelete=true;
		 }
		return false;
	}
	/**
	 * Keys -1 and -2 turn every arrow tile a quarter turn about its tile centre and shift its code
	 * so it matches the angle build gives, -PI/2*(code-2); a code 3 arrow at -PI/2 turned by +PI/2
	 * ends at 0, which is code 2. Codes wrap 1 to 4 and 4 to 1.
	 */
	public void keyPressed(int key) {
		if (key==-1) {
			for (int x=0;x<30;x++) for (int y=0;y<18;y++) {
				if (screen[x][y]>=1 && screen[x][y]<=4) {
					groupscreen[x][y].transform(-x*50-25,-y*50-25,0);
					groupscreen[x][y].rotLeft(PI/2);
					groupscreen[x][y].transform(x*50+25,y*50+25,0);
					screen[x][y]--;
					if (screen[x][y]==0) screen[x][y]=4;
				}
			}
		}
		if (key==-2) {
			for (int x=0;x<30;x++) for (int y=0;y<18;y++) {
				if (screen[x][y]>=1 && screen[x][y]<=4) {
					groupscreen[x][y].transform(-x*50-25,-y*50-25,0);
					groupscreen[x][y].rotLeft(-PI/2);
					groupscreen[x][y].transform(x*50+25,y*50+25,0);
					screen[x][y]++;
					if (screen[x][y]==5) screen[x][y]=1;
				}
			}
		}
		// Keys -3 and -4 cycle tiles 8→9→10→8 or the reverse, replacing the old groups with new
		// ones for the new code.
		if (key==-3 || key==-4) {
			for (int x=0;x<30;x++) for (int y=0;y<18;y++) {
				if (screen[x][y]>=8 && screen[x][y]<=10) {
					eng.remove(groupscreen[x][y]);
					if (groupscreenb[x][y]!=null) {
						eng.remove(groupscreenb[x][y]);
						groupscreenb[x][y]=null;
					}
					if (key==-3) {
						screen[x][y]++;
						if (screen[x][y]==11) screen[x][y]=8;
					}
					else {
						screen[x][y]--;
						if (screen[x][y]==7) screen[x][y]=10;
					}
					if (screen[x][y]==8) {
						groupscreen[x][y]=ObjectGenerator.getLochz();
						groupscreen[x][y].transform(x*50,y*50,0);
						eng.add(groupscreen[x][y]);
					}
					if (screen[x][y]==9) {
						groupscreen[x][y]=ObjectGenerator.getBodenz();
						groupscreen[x][y].transform(x*50,y*50,0);
						eng.add(groupscreen[x][y]);
					}
					if (screen[x][y]==10) {
						groupscreen[x][y]=ObjectGenerator.getSteinz();
						groupscreen[x][y].transform(x*50,y*50,0);
						eng.add(groupscreen[x][y]);
						groupscreenb[x][y]=ObjectGenerator.getBoden();
						groupscreenb[x][y].transform(x*50,y*50,0);
						eng.add(groupscreenb[x][y]);
					}
				}
			}
		}
	}
	public void keyPressedb(int key) {
		if (key==-3) {
			double xposb = xpos;
			if (xpos==0) xpos-=50;
			if (xpos-50>=0 && screen[(xpos-50)/50][ypos/50]!=1 && screen[(xpos-50)/50][ypos/50]!=2) xpos-=50;
			camerapos.x=xpos;
			while (wall) try {Thread.yield();} catch (Exception e) {}
			player.transform(xpos-xposb,0,0);
		}
		if (key==-4) {
			double xposb = xpos;
			if (xpos==30*50-50) xpos+=50;
			if (xpos+50<30*50 && screen[(xpos+50)/50][ypos/50]!=1 && screen[(xpos+50)/50][ypos/50]!=2) xpos+=50;
			camerapos.x=xpos;
			while (wall) try {Thread.yield();} catch (Exception e) {}
			player.transform(xpos-xposb,0,0);
		}
		if (key==-2) {
			double yposb = ypos;
			if (ypos==18*50-50) ypos+=50;
			if (ypos+50<18*50 && screen[xpos/50][(ypos+50)/50]!=1 && screen[xpos/50][(ypos+50)/50]!=2) ypos+=50;
			camerapos.y=ypos;
			while (wall) try {Thread.yield();} catch (Exception e) {}
			player.transform(0,ypos-yposb,0);
		}
		if (key==-1) {
			double yposb = ypos;
			if (ypos==0) ypos-=50;
			if (ypos-50>=0 && screen[xpos/50][(ypos-50)/50]!=1 && screen[xpos/50][(ypos-50)/50]!=2) ypos-=50;
			camerapos.y=ypos;
			while (wall) try {Thread.yield();} catch (Exception e) {}
			player.transform(0,ypos-yposb,0);
		}
	}
	public void build() {
		// Surrounds the grid with a ring of border cells, each a stone plus a floor, from -50 to
		// 1500 on both axes; the 32 columns cover the corners.
		for (int x=0;x<32;x++) {
			Group g = ObjectGenerator.getHardStone();
			g.transform(x*50-50,-50,0);
			eng.add(g);
			g=ObjectGenerator.getBoden();
			g.transform(x*50-50,-50,0);
			eng.add(g);
			g = ObjectGenerator.getHardStone();
			g.transform(x*50-50,18*50,0);
			eng.add(g);
			g=ObjectGenerator.getBoden();
			g.transform(x*50-50,18*50,0);
			eng.add(g);
		}
		for (int y=0;y<18;y++) {
			Group g = ObjectGenerator.getHardStone();
			g.transform(-50,y*50,0);
			eng.add(g);
			g=ObjectGenerator.getBoden();
			g.transform(-50,y*50,0);
			eng.add(g);
			g = ObjectGenerator.getHardStone();
			g.transform(30*50,y*50,0);
			eng.add(g);
			g=ObjectGenerator.getBoden();
			g.transform(30*50,y*50,0);
			eng.add(g);
		}
		for (int x=0;x<30;x++) for (int y=0;y<18;y++) {
			if (x>=0 && y>=0 && x<30 && y<18) {
				if (screen[x][y]==0 || screen[x][y]==6 || screen[x][y]==13) {
					Group g=ObjectGenerator.getBoden();
					g.transform(x*50,y*50,0);
					eng.add(g);
				}
				if (screen[x][y]>=1 && screen[x][y]<=4) {
					groupscreen[x][y]=ObjectGenerator.getArrow();
					// Moving the arrow's tile to the origin first makes the rotation turn about
					// its centre; code 2 stays unrotated and code 4 turns by -PI.
					groupscreen[x][y].transform(-25,-25,0);
					groupscreen[x][y].rotLeft(-PI/2*(screen[x][y]-2));
					groupscreen[x][y].transform(x*50+25,y*50+25,0);
					eng.add(groupscreen[x][y]);
				}
				if (screen[x][y]==5) {
					groupscreen[x][y]=ObjectGenerator.getLoch();
					groupscreen[x][y].transform(x*50,y*50,0);
					eng.add(groupscreen[x][y]);
				}
				if (screen[x][y]==7) {
					groupscreen[x][y]=ObjectGenerator.getStein();
					groupscreen[x][y].transform(x*50,y*50,0);
					Group g=ObjectGenerator.getBoden();
					g.transform(x*50,y*50,0);
					eng.add(groupscreen[x][y]);
					eng.add(g);
				}
				if (screen[x][y]==8) {
					groupscreen[x][y]=ObjectGenerator.getLochz();
					groupscreen[x][y].transform(x*50,y*50,0);
					eng.add(groupscreen[x][y]);
				}
				if (screen[x][y]==9) {
					groupscreen[x][y]=ObjectGenerator.getBodenz();
					groupscreen[x][y].transform(x*50,y*50,0);
					eng.add(groupscreen[x][y]);
				}
				if (screen[x][y]==10) {
					groupscreen[x][y]=ObjectGenerator.getSteinz();
					groupscreen[x][y].transform(x*50,y*50,0);
					eng.add(groupscreen[x][y]);
					groupscreenb[x][y]=ObjectGenerator.getBoden();
					groupscreenb[x][y].transform(x*50,y*50,0);
					eng.add(groupscreenb[x][y]);
				}
				if (screen[x][y]==11) {
					groupscreen[x][y]=ObjectGenerator.getZufall();
					groupscreen[x][y].transform(x*50,y*50,0);
					Group g=ObjectGenerator.getBoden();
					g.transform(x*50,y*50,0);
					eng.add(groupscreen[x][y]);
					eng.add(g);
				}
				if (screen[x][y]==12) {
					Group g=ObjectGenerator.getBoden();
					g.transform(x*50,y*50,0);
					eng.add(g);
					groupscreen[x][y]=ObjectGenerator.getFahne();
					groupscreen[x][y].transform(x*50,y*50,0);
					eng.add(groupscreen[x][y]);
				}
				if (screen[x][y]==14) {
					groupscreen[x][y]=ObjectGenerator.getWahl();
					groupscreen[x][y].transform(x*50,y*50,0);
					eng.add(groupscreen[x][y]);
				}
				if (screen[x][y]>=15 && screen[x][y]<=18) {
					groupscreen[x][y]=ObjectGenerator.getFestArrow();
					groupscreen[x][y].transform(-25,-25,0);
					groupscreen[x][y].rotLeft(-PI/2*(screen[x][y]-16));
					groupscreen[x][y].transform(x*50+25,y*50+25,0);
					eng.add(groupscreen[x][y]);
				}
			}
		}
	}
	/**
	 * The tile under the ball is found from its centre: xpos 74 gives (74+25)/50 = 1, xpos 75
	 * gives 2. Later checks override earlier ones in the same tick, and the drift set here takes
	 * effect on the next tick.
	 */
	public void step() {
		xpos+=xdrift;
		ypos+=ydrift;
		player.transform(xdrift,ydrift,0);
		camerapos.x=xpos;
		camerapos.y=ypos;
		int xfeld = (xpos+25)/50;
		int yfeld = (ypos+25)/50;
		boolean hit=false;
		if (!(xfeld<0 || xfeld>=30 || yfeld<0 || yfeld>=18)) {
			if (screen[xfeld][yfeld]==12) {
				screen[xfeld][yfeld]=0;
				treasures--;
				eng.remove(groupscreen[xfeld][yfeld]);
			}
			if (screen[xfeld][yfeld]==7 || screen[xfeld][yfeld]==10) {
				ydrift=-ydrift;
				xdrift=-xdrift;
			}
			if (screen[xfeld][yfeld]==5) hit=true;
			if (screen[xfeld][yfeld]==8) hit=true;
			if (screen[xfeld][yfeld]==11) {
				xdrift=(int) (Math.random()*20)-10;
				ydrift=(int) (Math.random()*20)-10;
			}
			// Arrow tiles set a fixed drift: 1/15 toward -x, 2/16 toward +y, 3/17 toward +x, 4/18
			// toward -y.
			if (screen[xfeld][yfeld]==1 || screen[xfeld][yfeld]==15) {
				xdrift=-5;
				ydrift=0;
			}
			if (screen[xfeld][yfeld]==2 || screen[xfeld][yfeld]==16) {
				xdrift=0;
				ydrift=5;
			}
			if (screen[xfeld][yfeld]==3 || screen[xfeld][yfeld]==17) {
				xdrift=5;
				ydrift=0;
			}
			if (screen[xfeld][yfeld]==4 || screen[xfeld][yfeld]==18) {
				xdrift=0;
				ydrift=-5;
			}
			if (screen[xfeld][yfeld]==14) seldir=true;
			else seldir=false;
		}
		// Drift reverses at the grid edges, where x must stay in 0..1499 and y in -25..874.
		if (xpos<0 || xpos>=30*50) xdrift=-xdrift;
		if (ypos<-25 || ypos>=18*50-25) ydrift=-ydrift;
		if (treasures==0) {
			OpenLevel.app2.la.setText("You won!");
			if (endfirst) {
				endfirst=false;
			}
		}
		if (hit) {
			lifes--;
			if (lifes==0) {
				OpenLevel.app2.la.setText("You lost!");
				running=false;
				if (endfirst) {
					endfirst=false;
				}
			}
			else {
				// Moves the ball back to its start, stops it and waits for an arrow key to launch
				// it again.
				player.transform(xstart-xpos,ystart-ypos,0);
				xpos=xstart;
				ypos=ystart;
				xdrift=0;
				ydrift=0;
				startd=true;
			}
		}
	}
}
