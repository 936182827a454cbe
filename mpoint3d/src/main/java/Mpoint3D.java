/*
 * Runs a ball game on a 30 by 18 grid of 50-unit cells: the constructor reads cell codes from the
 * level resource, builds matching 3D objects into a shared EngineKmoon3D, and starts a thread.
 * Each frame of that thread applies the one pending key, advances the ball with step(), which
 * reacts to the cell under it and counts treasures and lives, then moves and rotates the whole
 * engine scene to the camera, repaints, sleeps 80 ms and undoes those moves in reverse order. Key
 * events only store a code in keycode, so their effects are applied on that thread.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Panel;
import java.io.InputStream;

class Mpoint3D 
		extends Panel
		implements Runnable{
	Thread t;
	int xpos;
	int ypos;
	/**
	 * Per-frame movement in world units that step adds to xpos and ypos; keyPressed keeps xdrift
	 * within -10..10, and both are reversed at the grid limits.
	 */
	int xdrift;
	int ydrift=7;
	String name;
	/**
	 * Cell codes by [column][row] as read from the level; 3 marks the start and is reset to 0 once
	 * read, and 4 cells are counted in treasures.
	 */
	int[][] screen;
	/**
	 * Object placed on each non-floor cell, kept so step can remove it from the engine when that
	 * cell is cleared.
	 */
	Group[][] groupscreen;
	Group[][] groupscreenb;
	Group player;
	int width;
	int height;
	int lifes=3;
	int points;
	int treasures;
	int xstart;
	int ystart;
	/**
	 * True from just before the scene is moved to the camera until just after it is moved back;
	 * keyPressedb spins until it drops, so the player object is moved while the scene is in world
	 * coordinates.
	 */
	boolean wall=true;
	boolean inverse=false;
	boolean moveplayer=true;
	double alpha=Math.PI/2.0;
	double beta=Math.PI/4.0;
	Vektor camerapos,cameraposplus;
	Bomb[] bombs=new Bomb[100];
	EngineKmoon3D eng;
	OpenLevelMpoint3D ol;
	boolean endfirst=true;
	boolean running=true;
	Color pcolor;
	Color pcolor2;
	int turbo;
	int drive;
	int direction;
	int turbob;
	int driveb;
	int directionb;
	int phase=4;
	boolean all=false;
	/**
	 * One-key mailbox written by process and consumed once per frame by run, so keys arriving
	 * within the same frame overwrite each other.
	 */
	int keycode;
	/**
	 * 0 while playing, 1 after the win message, 2 after the loss message; step applies cell
	 * effects only at 0.
	 */
	int winstatus;
	
	private static final long serialVersionUID = -3813852377194924967L;
	
	public void setWallOn(){
	 wall=true;
	}
	
	public void setWallOff(){
	 wall=false;	
	}

	public Mpoint3D(OpenLevelMpoint3D ol,String name){
	 super();	
	 this.setLayout(null);
	 this.ol=ol;
	 this.pcolor=new Color(255,255,0);
	 this.pcolor2=new Color(255,0,0);
	 eng=new EngineKmoon3D();
	 eng.setStatus("");
	 this.add(eng);
	 eng.reshape(0,0, 400,400);
	 this.show();
	 this.name=name;
	 screen=new int[30][18];
	 groupscreen=new Group[30][18];
	 groupscreenb=new Group[30][18];
	 player=ObjectGenerator.getKugel();
	 loadScreen();
	 build();
	 t=new Thread(this);
	 t.start();
	}
	
	
	
	
	public void loadScreen(){
     try{
   	  // Reads 540 bytes column by column, so byte i*18+j becomes cell [i][j]; a short stream
   	  // yields -1, which matches no code, and an exception leaves the remaining cells 0.
   	  InputStream fis=OpenLevelMpoint3D.getInputStream(name);
      for(int i=0;i<30;i++){
       for(int j=0;j<18;j++){
    	screen[i][j]=fis.read();
    	if(screen[i][j]==4){ 
    	 treasures++;	
    	}
    	if(screen[i][j]==3){
         // Puts the ball at the start cell's centre, e.g. cell [2][3] gives 125,175. camerapos and
         // cameraposplus are created only here, so run needs a level with a 3; player.transform is
         // a relative move, so a second 3 would shift the ball again and add it twice.
         xpos=i*50+25;
         ypos=j*50+25;
         xstart=xpos;
         ystart=ypos;
         camerapos=new Vektor(xpos,ypos,300);
         cameraposplus=new Vektor(-Math.cos(alpha)*300,-Math.sin(alpha)*300,0);
         player.transform(xpos,ypos,0);
         eng.add(player);
         screen[i][j]=0;	
    	}
       }	
      }
     }catch(Exception e){}
	}
	
	
	
	 public void run(){
	  int counter=0; 
	  while(running){
	   if(keycode!=0)process2(keycode);
	   keycode=0;
	   step();
	   
	   if(counter>=100){
	    counter=0;
	    System.gc();	
	   }
	   counter++;
	   
	   // The viewpoint sits 300 units from camerapos in direction alpha, and camerapos is 300
	   // units above the ball; at the starting alpha of PI/2 the offset is about (0,300,0).
	   cameraposplus.x=Math.cos(alpha)*300.0;
	   cameraposplus.y=Math.sin(alpha)*300.0;
		
	   double a=camerapos.x+cameraposplus.x;
	   double b=camerapos.y+cameraposplus.y;
	   double c=camerapos.z+cameraposplus.z;
		
	   double da=alpha;
	   double db=beta;
	   
	   setWallOn();   
	   // Translating by the negated viewpoint and then rotating puts every engine object in camera
	   // space; dLeft is alpha+PI wrapped once into 0..2PI, e.g. alpha 3PI/2 gives PI/2.
	   eng.transform(-a,-b,-c);
	   double dLeft=da+Math.PI;
	   if(dLeft>2*Math.PI)dLeft-=2*Math.PI;
	   eng.rotLeft(-dLeft);
	   eng.rotUp(db);
	   eng.setOn();
	   eng.move();   
	   eng.repaint(); 
	   try{ 
	    Thread.sleep(80);
	   }catch(Exception e){} 
	   // Undoes the three moves in reverse order with opposite signs so the objects are back in
	   // world coordinates before the next step moves the ball; otherwise the camera transform
	   // would build up frame after frame.
	   eng.setOff();
	   eng.rotUp(-db);
	   eng.rotLeft(dLeft);
	   eng.transform(a,b,c);
	   setWallOff();
		  
	 }
	}
	
	public static void main(String[] args) {
		new OpenLevelMpoint3D(); 
	}
	
	public void process(int key){
	 keycode=key;
	}
	
	
	public void process2(int key){
	 // Ends this game's loop after the current frame and shows OpenLevelMpoint3D's panel again.
	 if(key==Event.ESCAPE){ 	
	  this.hide();
	  OpenLevelMpoint3D.app.panel.show();
	  running=false;
	 } 
	 if(key==Event.DOWN){
	  if(moveplayer) keyPressed(-4);
	  else{
	   // In camera mode each key tilts beta by PI/90, 2 degrees; going past a pole, e.g. 89 plus 2
	   // gives 91 degrees, clamps back to 88, turns alpha by PI and flips the engine's inverse
	   // mode, so the view passes over the top, and inverse then swaps which key tilts which way.
	   if(!inverse){
	    beta+=Math.PI/90.0;
	    if(beta>Math.PI/2.0){
	     beta=Math.PI/2.0-Math.PI/90.0;
	     alpha+=Math.PI;	
	     if(alpha>2*Math.PI)alpha-=2*Math.PI;
	     inverse=true;
	     eng.setInverseOn();	 
	    }
	   }else{ 
	    beta-=Math.PI/90.0;
	    if(beta<-Math.PI/2.0){
	     beta=-Math.PI/2.0+Math.PI/90.0;
	     alpha+=Math.PI;
	     if(alpha>2*Math.PI)alpha-=2*Math.PI;
	     inverse=false;
	     eng.setInverseOff();
	    }
	   }	 
	  } 
	   
	 
	 }
	 if(key==Event.UP){
	  if(moveplayer) keyPressed(-3);
	  else{
	   if(inverse){
	    beta+=Math.PI/90.0;
	    if(beta>Math.PI/2.0){
	     beta=Math.PI/2.0-Math.PI/90.0;
	     alpha+=Math.PI;	
	     if(alpha>2*Math.PI)alpha-=2*Math.PI;
	     inverse=false;
	     eng.setInverseOff();	 
	    }
	   }else{ 
	    beta-=Math.PI/90.0;
	    if(beta<-Math.PI/2.0){
	     beta=-Math.PI/2.0+Math.PI/90.0;
	     alpha+=Math.PI;
	     if(alpha>2*Math.PI)alpha-=2*Math.PI;
	     inverse=true;
	     eng.setInverseOn();
	    }
	   }	 
	  }
	 }
	 if(key==Event.RIGHT){
	  if(moveplayer){
	   // step sets all while the ball is on a code-8 cell, and that blocks left and right
	   // steering.
	   if(!all)keyPressed(-1);	  
	  }else{
	   alpha-=Math.PI/90.0;
	   if(alpha<0){
	    alpha+=2*Math.PI;	    
	   }
	  }
	 }
	 if(key==Event.LEFT){
	  if(moveplayer){
	   if(!all)	keyPressed(-2);	  
	  }else{
	   alpha+=Math.PI/90.0;
	   if(alpha>2*Math.PI){
	    alpha-=2*Math.PI;	    
	   }
	  }
	 }
	 // DELETE switches the arrow keys between steering the ball and turning and tilting the
	 // camera.
	 if(key==Event.DELETE){
	  if(moveplayer) moveplayer=false;
	  else moveplayer=true;
	 }
	}
	
	
	/**
	 * Only -1 and -2 change xdrift, by one per press, clamped to -10..10.
	 */
	public void keyPressed(int dir){
	 if(dir==-1){
	  xdrift++;
	  if(xdrift>10)xdrift=10;
	 }
	 if(dir==-2){
	  xdrift--;
	  if(xdrift<-10)xdrift=-10;
	 } 
	} 
	
	
	/**
	 * Moves the ball one whole cell of 50 units, -3 and -4 along x and -1 and -2 along y, unless
	 * the target cell is code 1 or 2 or off the grid, then waits for wall to drop before moving
	 * the player object by the same distance.
	 */
	public void keyPressedb(int dir){
	 if(dir==-3){
	  double old=xpos;
      if(xpos==0){
       xpos-=50;	
      }
      if(xpos-50>=0){ 
       if(screen[(xpos-50)/50][ypos/50]!=1 && screen[(xpos-50)/50][ypos/50]!=2){
	    xpos-=50;
       }
      }
	  camerapos.x=xpos;
	  while(wall){
	   try{
		Thread.yield();
	   }catch(Exception e){} 
	  };
	  player.transform((xpos-old),0,0);
	 }
	 if(dir==-4){
	  double old=xpos;  
      if(xpos==1450){
       xpos+=50;	
      }
      if(xpos+50<1500){
	   if(screen[(xpos+50)/50][ypos/50]!=1 && screen[(xpos+50)/50][ypos/50]!=2){
	    xpos+=50;
	   }
      }
	  camerapos.x=xpos;
	  while(wall){
	   try{
		Thread.yield();
	   }catch(Exception e){} 
	  }
	  player.transform((xpos-old),0,0); 
	 }
	 if(dir==-2){
	  double old=ypos;
      if(ypos==850){
       ypos+=50;	
      }
      if(ypos+50<900){	
	   if(screen[xpos/50][(ypos+50)/50]!=1 && screen[xpos/50][(ypos+50)/50]!=2){
		ypos+=50;
	   }
      }
	  camerapos.y=ypos;
	  while(wall){
	   try{
		Thread.yield();
	   }catch(Exception e){} 
	  }	
	  player.transform(0,(ypos-old),0);
	 }
	 if(dir==-1){
	  double old=ypos;
      if(ypos==0){
       ypos-=50;	
      }
	  if(ypos-50>=0){
	   if(screen[xpos/50][(ypos-50)/50]!=1 && screen[xpos/50][(ypos-50)/50]!=2){
		ypos-=50;
	   }
	  }
	  camerapos.y=ypos;
	  while(wall){
	   try{
		Thread.yield();
	   }catch(Exception e){} 
	  }
	  player.transform(0,(ypos-old),0);
	 } 
	}
	
	
	
	
	
	
	/**
	 * Surrounds the grid with hard stone on floor at x -50 and 1500 and y -50 and 900; the 32
	 * columns of the first loop run from -50 to 1500, so the corners are covered too.
	 */
	public void build(){
     for(int i=0;i<32;i++){
      Group h=ObjectGenerator.getHardStone();
      h.transform(i*50-50,-50,0);
      eng.add(h); 
      Group b=ObjectGenerator.getBoden(); 
      b.transform(i*50-50,-50,0);
      eng.add(b);
      Group h2=ObjectGenerator.getHardStone();
      h2.transform(i*50-50,18*50,0);
      eng.add(h2);
      Group b2=ObjectGenerator.getBoden(); 
      b2.transform(i*50-50,18*50,0);
      eng.add(b2); 
     }
     for(int j=0;j<18;j++){
      Group h=ObjectGenerator.getHardStone();
      h.transform(-50,j*50,0);
      eng.add(h); 
      Group b=ObjectGenerator.getBoden();
      b.transform(-50,j*50,0);
      eng.add(b);
      Group h2=ObjectGenerator.getHardStone();
      h2.transform(1500,j*50,0);
      eng.add(h2);
      Group b2=ObjectGenerator.getBoden(); 
      b2.transform(1500,j*50,0);
      eng.add(b2);      
     }
	 // Every code from 0 to 8 except 3 (already reset to 0) gets a floor tile, 20 units lower for
	 // codes 6 and 8; codes 1, 2 and 4 to 8 also get an object stored in groupscreen, while any
	 // other value gets nothing.
	 for(int i=0;i<30;i++){
	  for(int j=0;j<18;j++){
	   if(i<0 || j<0 || i>=30 || j>=18)continue;	   
	   if(screen[i][j]==0){
	    Group b=ObjectGenerator.getBoden();
	    b.transform(i*50,j*50,0);
	    eng.add(b);	   
	   }
	   if(screen[i][j]==1){
	    groupscreen[i][j]=ObjectGenerator.getPoint();
 	    groupscreen[i][j].transform(i*50,j*50,0);
	    Group b=ObjectGenerator.getBoden();	
	    b.transform(i*50,j*50,0);
	    eng.add(groupscreen[i][j]);
	    eng.add(b);
	   }
	   if(screen[i][j]==2){
	    groupscreen[i][j]=ObjectGenerator.getHardStone();
	    groupscreen[i][j].transform(i*50,j*50,0);
	    Group b=ObjectGenerator.getBoden();	
	    b.transform(i*50,j*50,0);
	    eng.add(groupscreen[i][j]);
	    eng.add(b);
	   }
	   if(screen[i][j]==4){
	    Group b=ObjectGenerator.getBoden(); 
	    b.transform(i*50,j*50,0);
	    eng.add(b);
	    groupscreen[i][j]=ObjectGenerator.getSoftStone();
	    groupscreen[i][j].transform(i*50,j*50,0);
	    eng.add(groupscreen[i][j]);
	   }
	   
	   if(screen[i][j]==5){
		Group b=ObjectGenerator.getBoden(); 
		b.transform(i*50,j*50,0);
		eng.add(b);
		groupscreen[i][j]=ObjectGenerator.getPirat();
		groupscreen[i][j].transform(i*50,j*50,0);
		eng.add(groupscreen[i][j]);
	   }
	   
	   if(screen[i][j]==6){
		   Group b=ObjectGenerator.getBoden(); 
		   b.transform(i*50,j*50,-20);
		   eng.add(b);
		   groupscreen[i][j]=ObjectGenerator.getLoch();
		   groupscreen[i][j].transform(i*50,j*50,0);
		   eng.add(groupscreen[i][j]);
	   }
	   if(screen[i][j]==7){
		   Group b=ObjectGenerator.getBoden();
		   b.transform(i*50,j*50,0);
		   eng.add(b);
		   groupscreen[i][j]=ObjectGenerator.getSchleuder();
		   groupscreen[i][j].transform(i*50,j*50,0);
		   eng.add(groupscreen[i][j]);
		   
	   }
	   if(screen[i][j]==8){
		   Group b=ObjectGenerator.getBoden();
		   b.transform(i*50,j*50,-20);
		   eng.add(b);
		   groupscreen[i][j]=ObjectGenerator.getAll();
		   groupscreen[i][j].transform(i*50,j*50,0);
		   eng.add(groupscreen[i][j]);
	   }
	  }
	 } 
	}
	
	
	
	public void step(){
	 xpos+=xdrift;
	 ypos+=ydrift;
	 player.transform(xdrift,ydrift,0);
	 camerapos.x=xpos;
	 camerapos.y=ypos;
	 boolean kilpl=false;
	 // The ball's cell is (pos+25)/50, e.g. xpos 124 gives column 2 and 125 gives column 3;
	 // outside the grid no cell effect applies.
	 int xb=(xpos+25)/50;
	 int yb=(ypos+25)/50;
	 if(winstatus==0){
	 if(xb>=0 && yb>=0 && xb<30 && yb<18){
	  // Treasures and code-1 cells become floor and lose their objects; code 2 reverses only
	  // ydrift, 5 and 6 cost a life, 7 sets a random drift in -10..9, and all stays true only
	  // while the ball is on an 8.
	  if(screen[xb][yb]==4 ){
	   screen[xb][yb]=0;
	   treasures--;
	   eng.remove(groupscreen[xb][yb]);
	  }
	  if(screen[xb][yb]==1){
	   screen[xb][yb]=0;
	   eng.remove(groupscreen[xb][yb]);	
	  }
	  if(screen[xb][yb]==2){
	   ydrift=-ydrift;
	  }
	  if(screen[xb][yb]==5){
	   kilpl=true;
	  }
	  if(screen[xb][yb]==6){
	   kilpl=true;
	  }
	  if(screen[xb][yb]==7){
	   xdrift=(int)(Math.random()*20.0)-10;
	   ydrift=(int)(Math.random()*20.0)-10;
	  }
	  if(screen[xb][yb]==8){
	   all=true;	
	  }else all=false;
	  
	 }
	 }
	 // The limits 1450 and 850 lie one cell short of the 1500 by 900 grid.
	 if(xpos<0 || xpos>=1450){
	  xdrift=-xdrift;
	 }
	 if(ypos<0 || ypos>=850){
	  ydrift=-ydrift;
	 }
	 
	 // A level without treasures is won on the first step.
	 if(treasures==0){
	  if(winstatus==0){
	   OpenLevelMpoint3D.app.label.setText("You won!");
	   winstatus=1;
	  }
	  if(endfirst){
	   endfirst=false;
	   
	  }
	 }
	 
	 // With lives left, the ball and its object jump back to the start and drift resets to (0,7);
	 // after a loss winstatus is 2, so no cell effects apply and no more lives are taken.
	 if(kilpl){
	  lifes--;
	  if(lifes<=0){
	   if(winstatus==0){
	    OpenLevelMpoint3D.app.label.setText("You lost!");
	    winstatus=2;
	   }
	   if(endfirst){
	    endfirst=false;
		   
	   }
	  }else{
	   player.transform(xstart-xpos,ystart-ypos,0);
	   xpos=xstart;
	   ypos=ystart;
	   ydrift=7;
	   xdrift=0;
	  }
	 }
	}																		
}
