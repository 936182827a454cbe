/*
 * Runs one level of a 3D tile game on a 30 by 18 grid of 50-unit cells. The constructor reads the
 * level codes, builds models for them in an EngineKmoon3D panel, and starts a thread whose run
 * loop drives every frame. Keys arrive through process2 and are turned by process into one-shot
 * flags. action consumes those flags on the loop thread: it turns the turnable arrows, cycles
 * target cells, sets the ball's drift directly, or turns the camera. step then moves the ball by
 * its drift and applies the cell under its centre, covering treasure pickup, bounces, holes, lives
 * and the win or loss message; around each repaint the engine is shifted and rotated into view
 * space and then restored, and the wall flag marks that window.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.io.InputStream;

/**
 * Panel that hosts the engine below a 40-pixel strip and runs the game loop on its own thread;
 * game state lives in fields shared between that thread and the key handlers that call process2.
 */
class Xarrow3D extends Panel implements Runnable


{
    
    /**
     * Loop thread started at the end of the constructor; it runs run() until running is cleared.
     */
    Thread t;
    
    
    /**
     * Ball position in world units; cell (x, y) begins at (x*50, y*50), so the ball's centre is 25
     * units further on each axis.
     */
    int xpos,ypos;
    
    
    /**
     * Set to plus or minus 5 on one axis by arrows, keys and choice stations, negated on bounces,
     * and set to anything from -10 to 9 per axis by a random cell.
     */
    int xdrift,ydrift; //Bewegung pro frame
    
    String name; //level-name
    
    /**
     * Level code per cell, indexed [x][y] with 30 columns and 18 rows; step and keyPressed change
     * codes in place as treasures are taken and arrows or targets cycle.
     */
    int [][] screen;
    
    
    /**
     * groupscreen holds the model drawn for a cell's own object; groupscreenb holds the extra
     * floor model under a code 10 cell and is null elsewhere, so keyPressed can remove both when
     * the code changes.
     */
    Group [][] groupscreen,groupscreenb;
    
    /**
     * Ball model; it is only moved by relative transform calls, so every move passes the
     * difference between new and old position.
     */
    Group player;
    
    int width,height; //breite und hoehe
    
    /**
     * Cleared the first time the game ends in a win or a loss.
     */
    boolean endfirst=true;
    
    int lifes=3; //Anzahl der leben
    
    int points;
    
    /**
     * Number of code 12 cells still on the board, counted in loadScreen and decreased on pickup;
     * reaching zero wins the level.
     */
    int treasures;
    
    /**
     * Start cell position the ball returns to after falling into a hole with lives left.
     */
    int xstart,ystart;
    
    /**
     * True while the engine holds view-space coordinates during a frame; keyPressedb waits for it
     * to clear before moving the ball.
     */
    boolean wall=true;
    
    /**
     * Decides whether up or down raises beta, and is mirrored into the engine with setInverseOn
     * and setInverseOff.
     */
    boolean inverse=false;
    
    /**
     * When true the arrow keys act on the board and the ball; when false they turn the camera.
     * DELETE toggles it.
     */
    boolean moveplayer=true;
    
    /**
     * Each left or right step changes alpha by PI/90 (2 degrees) and keeps it within 0 to 2*PI;
     * beta moves in the same steps between -PI/2 and PI/2.
     */
    double alpha=Math.PI/2; //Drehung auf x-y ebene
    double beta=Math.PI/4; //Drehung auf x-z ebene
    
    /**
     * camerapos follows the ball at height 300; cameraposplus is a horizontal offset of radius 300
     * set from alpha each frame, and the eye sits at their sum.
     */
    Vektor camerapos,cameraposplus;
    
    EngineKmoon3D eng;
    
    OpenLevelXarrow3D ol;
    
    /**
     * Cleared by ESCAPE in process2, which ends the loop after its current frame.
     */
    boolean running=true;
    
    Color pcolor,pcolor2;
    
    int turbo,drive,direction,turbob,driveb,directionb,phase=4;
    
    /**
     * seldir is true while the ball's centre lies on a code 14 cell; while set, arrow keys in
     * board mode give the ball a new drift instead of turning arrows or cycling targets.
     */
    boolean all=false,seldir=false;
    
    /**
     * One-shot key flags set by process and cleared by action on the loop thread.
     */
    boolean eup=false,edown=false,eleft=false,eright=false,edelete=false;
    
    /**
     * True until the first arrow key after the start or a respawn, which launches the ball in that
     * direction instead of setting a flag.
     */
    boolean startd=true;
    
    /**
     * Last panel size seen by run, used to reshape the engine only when the size changes.
     */
    int ax,ay;
    
    //Umkoderung, winstatus=0 => noch am spielen, =1 => Gewonnen, =2 => Verloren
    int xw,yw,winstatus;
    
    /**
     * Pending key handed from process2 to the loop thread; 0 means no key, and run clears it after
     * each frame's check.
     */
    int keycode;
    
    private static final long serialVersionUID=7843182638816753926L;
    
    
    /**
     * Lays out the panel and creates the engine, then loads and builds the level before the thread
     * starts; the order matters because build reads screen, and run needs camerapos and the player
     * that loadScreen sets up.
     */
    public Xarrow3D(OpenLevelXarrow3D ol,String name)

	
	
    {
      	
      	
      	// 400 by 440 leaves a 40-pixel strip above the 400 by 400 engine area placed below.
      	resize(400,440);
      	
      	setLayout(null);
      	
      	this.ol=ol;
      	
      	pcolor=new Color(255,255,0);
      	  
      	pcolor2=new Color(255,0,0);
      	
      	
      	eng=new EngineKmoon3D();
      	
      	eng.setStatus("");
      	
  	    add(eng);
  	    
  	    eng.reshape(0,40,400,400);
  	    
  	    show();
  	    
  	   
  	    
  	    this.name=name;
  	    
  	    
  	    // The 30 by 18 size must match the loops in loadScreen, build and keyPressed and the
  	    // bounds in step and keyPressedb.
  	    screen=new int[30][18];
  	    
  	    groupscreen=new Group[30][18];
  	    
  	    groupscreenb=new Group[30][18];
  	    
      	    
  	    player=ObjectGenerator.getKugel();

  	    
  	    loadScreen();
          
  	    build();  	

  	    
  	    t=new Thread(this);
  	    
  	    t.start();

    }
    
    
    public void setWallOn()
    
    {
    	
    	wall=true;
    	
    }
    
    public void setWallOff()
    
    {
    	
    	wall=false;
    	
    }
    
    
    /**
     * Reads one byte per cell, column by column (all 18 rows of x = 0 first), so a level needs 540
     * bytes; any exception, including a missing stream, is swallowed and leaves the rest of the
     * grid at 0, and bytes past the end read as -1, which build draws nothing for.
     */
    public void loadScreen()
    

    
    {
	    
	    try {
	     
        InputStream is=OpenLevelXarrow3D.getInputStream(name);
	    
        
	    for (int x=0;x<30;x++)
	    
	    {
	    	
	    	for (int y=0;y<18;y++)
			
	    	
			{
				
				
			    screen[x][y]=is.read();
			    
			    
			    if (screen[x][y]==12)
			    
			        treasures++;
			        
			   
			    	    
			    // Code 13 marks the start: the ball is placed there, the camera is centred on the
			    // cell, and the cell becomes plain floor (0).
			    if (screen[x][y]==13)
			    
			    {
			    	    
			        // Example: start cell (2, 3) gives xpos 100, ypos 150 and a camera point of
			        // (125, 175, 300).
			        xpos=x*50;
			        
			        ypos=y*50;
			        
			        xstart=xpos;
			         
			        ystart=ypos;
			        
			   
			        camerapos=new Vektor(xpos+25,ypos+25,300);
			        
			        // With alpha = PI/2 this is about (0, -300, 0); run overwrites x and y every
			        // frame and leaves z at 0.
			        cameraposplus=new Vektor(-Math.cos(alpha)*300,-Math.sin(alpha)*300,0);
			        
			       
			           
			        player.transform(xpos,ypos,0);
			        
			        
			        eng.add(player);
			        
			        screen[x][y]=0;
			    
			    }
			    
			}
	    	
	    }
	    is.close();
	    } catch (Exception e) {}

		   
	    return;
	    
    }

    
    /**
     * Each pass handles one queued key, applies pending flags with action and advances the ball
     * with step. It then renders: the engine is moved so the eye is at the origin, rotated by the
     * view angles, drawn and held for 80 ms. Finally it is rotated and moved back in exact reverse
     * order, so objects return to world coordinates before the next pass.
     */
    public void run()
    
    
    {
    	
    	
    	
        int i=0;
	    

	    
    	
    	while (running)
    	
    	{
    	
		Dimension size=size();
    	
    	int width=size.width;
    	
    	int height=size.height;
    	
    	// Keeps the engine below the 40-pixel strip at whatever size the panel now has.
    	if(width!=ax || height!=ay)
    	
    	{
    		
            ax=width;
            
            ay=height;
    		
    		eng.reshape(0,40,ax,ay-40);
    		
    	}
    	
    	    	    	    	    	    	
	 	// process runs on the loop thread, so the flags it sets are consumed by action in the same
	 	// pass.
	 	if (keycode!=0)
	 	
	 	    process(keycode);
	 	    
	 	keycode=0;
	 	
    	   
    	action();
    	
    	step();
    	
    	  
        // Requests garbage collection once every 100 frames.
        if (i>=100)
		
		{
			
			i=0;
			
			System.gc();
			
		}
		
		i++;
    	
	    
	    
	    // Eye offset of radius 300 around the ball in the x-y plane; for example alpha = 0 puts
	    // the eye 300 units along +x.
	    cameraposplus.x=Math.cos(alpha)*300;
	    
	    cameraposplus.y=Math.sin(alpha)*300;
	    	    
	    
	     
	     double npx=camerapos.x+cameraposplus.x;
	     
	     double npy=camerapos.y+cameraposplus.y;
	     
	     double npz=camerapos.z+cameraposplus.z;
	    

	     
	     // The angles are copied so the undo steps below invert exactly the rotations applied in
	     // this frame.
	     double alpha2=alpha;
	     
	     double beta2=beta;
	     
              
	     // Marks the span in which the engine is in view space; keyPressedb spins until setWallOff
	     // below.
	     setWallOn();

	     
	     // Shifts the scene so the eye point sits at the origin before rotating.
	     eng.transform(-npx,-npy,-npz);
    	 

	     
	     // alpha + PI is the heading from the eye back toward the ball, and the engine is turned
	     // by its negative; for example alpha = PI/2 gives alpha3 = 3*PI/2.
	     double alpha3=alpha2+Math.PI;
	     
	     if (alpha3>Math.PI*2) alpha3-=Math.PI*2; //Wertebereich zwischen 0 und 2*PI halten
	     
	     	     	     									           
	     eng.rotLeft(-alpha3);
	     
	     eng.rotUp(beta2);
	     
	     
	     	            
         eng.setOn();
     	    
     	 
         eng.move();
         
     	 eng.repaint();
		
             
     	 // The scene stays in view space through the 80 ms pause, so wall is true for most of each
     	 // pass.
     	 try {Thread.sleep(80);} catch(Exception e) {}
	     
     	 
	     eng.setOff();
	    
	    // Undo in reverse order: tilt, then turn, then translation, restoring the world
	    // coordinates that step and keyPressed work in.
	    eng.rotUp(-beta2);
	    
	    eng.rotLeft(alpha3);
	    
		
	    eng.transform(npx,npy,npz);
	    
	    
	    setWallOff();
    	
        }
    
    
    	    	    	    
    }
    
    
    
	/**
	 * Consumes each key flag once. In board mode an arrow key either turns or cycles board pieces
	 * through keyPressed, or sets the drift when on a choice station. In camera mode up and down
	 * tilt beta and left and right turn alpha by PI/90.
	 */
	public void action()
	
	
	
	
	{
    	
        
        	
        if (edown)
            	
            	
        {
            		
        	edown=false;
        		
        	if (moveplayer)
            		
    		{
        		
        		// Down in board mode steps every target cell one code back (9 to 8, 8 to 10) via
        		// keyPressed(-4).
        		if (!seldir)
            		
                    keyPressed(-4);
            	
        		else
        			
        		{
        			
                    xdrift=0;
                    
                    ydrift=5;    
        			
        		}
        		
    		}
        	
        	
        	else	
        		
        	{
        			
                // Down raises beta by 2 degrees while the view is not inverted and the step stays
                // within PI/2; otherwise, including when that limit would be passed, it lowers
                // beta, stopping at -PI/2.
                if (!inverse && beta+Math.PI/90<=Math.PI/2)
                    
                {
                    
                    
                    
                    beta+=Math.PI/90;  
                    
                    // Crossing the top flips the view: beta is pulled back below PI/2, alpha turns
                    // half a circle and inverse is set.
                    if (beta>Math.PI/2)
                    
                    {
                    
                        beta=Math.PI/2-Math.PI/90;  
                        
                    
                        alpha+=Math.PI;  
                        
                        if (alpha>Math.PI*2) alpha-=Math.PI*2;
                    
                        inverse=true;
                        
                        eng.setInverseOn();
                    
                    
                    }
                    
                    
                }
                
                
                
                else
                
                {
            	
                    if (beta-Math.PI/90>=-Math.PI/2)
                    
                    {
                    
                        beta-=Math.PI/90;    
                        
                    
                        if (beta<-Math.PI/2)
                        
                        {
                        
                            beta=-Math.PI/2+Math.PI/90;    
                        
                            alpha+=Math.PI;
                            
                            if (alpha>Math.PI*2) alpha-=Math.PI*2;
                        
                            inverse=false;
                            
                            eng.setInverseOff();
                        
                        }
                        
                    }
                
                }
            
        	}
               
            
        	
        }


            
            
        if (eup)
            
        {
        	
        	eup=false;
                
        	if (moveplayer)
                	
        	{
            	
            	
                // Up in board mode steps every target cell one code forward (8 to 9, 9 to 10, 10
                // to 8) via keyPressed(-3).
                if (!seldir)
                	
                    keyPressed(-3);
                
                else
                	
                {
                	
                    xdrift=0;
                    
                    ydrift=-5;    
                	
                }
                
        		
        	}
        	
        	
        	else	
            	
            {
            
            
                // Up mirrors down: when inverted it raises beta, otherwise it lowers it, each kept
                // within -PI/2 to PI/2.
                if (inverse && beta+Math.PI/90<=Math.PI/2)
                    
                {
                    
                    beta+=Math.PI/90;  
                    
                    if (beta>Math.PI/2)
                    
                    {
                    
                        beta=Math.PI/2-Math.PI/90;  
                        
                    
                        alpha+=Math.PI;  
                        
                        if (alpha>Math.PI*2) alpha-=Math.PI*2;
                    
                        inverse=true;
                        
                        eng.setInverseOn();
                    
                    
                    }
                    
                    
                }
            
            
                else
                
                {
                
                    if (beta-Math.PI/90>=-Math.PI/2)
                    
                    {
                        
                        beta-=Math.PI/90;    
                        
                    
                        if (beta<-Math.PI/2)
                        
                        {
                        
                            beta=-Math.PI/2+Math.PI/90;    
                        
                            alpha+=Math.PI;  
                            
                            if (alpha>Math.PI*2) alpha-=Math.PI*2;
                        
                            inverse=false;
                            
                            eng.setInverseOff();
                        
                        }
                        
                    }
                
                }
            
        	}
                        
            
        }                                    
            
               
            
        if (eright)
            
        {
            	
        	eright=false;
                
        	if (moveplayer)
                	
            {
        		
            	// Right in board mode turns every turnable arrow a quarter turn via
            	// keyPressed(-1).
            	if (!seldir)
            		
                    keyPressed(-1);
                
            	else
            		
            	{
            		
                    xdrift=5;
                    
                    ydrift=0;      
            		
            	}
            	
        		
            }
        	
        	else	
        			
        	{
        		
        		
        		
                // Right lowers the camera heading by 2 degrees, wrapping below 0 back into 0 to
                // 2*PI.
                alpha-=Math.PI/90;
                
                if (alpha<0) alpha+=Math.PI*2;
                
                
        	}
        	
        }                                
            
            
            
        if (eleft)
                   
    	{
                        
            eleft=false;
            	
            if (moveplayer)
                	
                {
            		
            	    // Left turns every turnable arrow the other way via keyPressed(-2).
            	    if (!seldir)
            	    	
                        keyPressed(-2);
                
            	    else
            	    	
                    {
                    	
                        xdrift=-5;
                        
                        ydrift=0;    
                    	
                    }
            		
                }    
            
            	else	
            	{
            		
            		
                    // Left raises the heading by 2 degrees, wrapping above 2*PI.
                    alpha+=Math.PI/90;
                    
                    
                    if (alpha>Math.PI*2) alpha-=Math.PI*2;
                
                    
            	}
            	
        }                               
    	
                           
    	
                
        // DELETE switches between board mode and camera mode.
        if (edelete)
            
        {
        	
        	edelete=false;
        	
            if (moveplayer)
            
                moveplayer=false;
            
            else
            
                moveplayer=true;    
            
            
        }      
    	
      	
    }
    	


	
	/**
	 * Receives key codes from outside the loop thread. ESCAPE hides this panel, stops the loop and
	 * shows the applet's panel, and every key, ESCAPE included, is left in keycode for run to pick
	 * up.
	 */
	public void process2(int keycode)
    {
        
        if (keycode==Event.ESCAPE)
        
        {
        	
        	hide();
        	
            running=false;
            
            
            OpenLevelXarrow3D.applet.panel.show();
            
            
        }
        
        
        
         this.keycode=keycode;
        
        
        
    }	
	

    /**
     * Maps arrow keys and DELETE to flags for action. Right after the start or a respawn (startd),
     * the first arrow key instead launches the ball in that direction at 5 units per frame and
     * sets no flag.
     */
    public void process(int key)
    
    
    {
    	
 
    	
        if (key==Event.DOWN)
        	
        {
        	
        	if (startd)
        	
        	{
        		
                ydrift=5;
                
                xdrift=0;
                
                startd=false;
        		
        		
        	}
        	
        	else
        	
            	edown=true;
        	
        }
        
        if (key==Event.UP)
        	
        {
        	
        	if (startd)
            	
            {
            		
                ydrift=-5;
                
                xdrift=0;
                
                startd=false;
            			
            }
        	
        	else
        	
                eup=true;    
            
        }    
        
        
        if (key==Event.RIGHT)
        	
        {
        	
        	
        	if (startd)
            	
            {
            		
                ydrift=0;
                
                xdrift=5;
                
                startd=false;
            			
            }
        		
        		
            else
            
                eright=true;
        
            
        }        
    
        
        if (key==Event.LEFT)
            
        {
        	
        	
        	if (startd)
            	
            {
            		
                ydrift=0;
                
                xdrift=-5;
                
                startd=false;
            			
            }
        	
        	else
            
                eleft=true;    
            
        }    
            
            
        if (key==Event.DELETE)
            
            
        {

            edelete=true;
            
        }    
        
    }	
    

    
    
    
    
    /**
     * a = -1 and -2 turn every cell with code 1 to 4 a quarter turn about its centre and step its
     * code, so step reads the new direction. a = -3 and -4 step every target cell through codes 8,
     * 9 and 10 and replace its models to match; other values do nothing.
     */
    public void keyPressed(int a)  //Alle pfeile einmal bewegen
    
    
    
    {
    	
    	
    	  if (a==-1)
          
          
    	  {

              for (int x=0;x<30;x++)
              
                  for (int y=0;y<18;y++)
                    
                  {
                      
                      // Rotation about the cell centre: shift the centre to the origin, rotate,
                      // shift back. The code falls by one with 1 wrapping to 4; a code 3 arrow
                      // (drift +x) becomes code 2 (drift +y), matching build's angle
                      // -(code-2)*PI/2 growing by PI/2.
                      if (screen[x][y]>=1 && screen[x][y]<=4)
                      
                      {
                          
                        
                          groupscreen[x][y].transform(-x*50-25,-y*50-25,0);
                         
                         
                          groupscreen[x][y].rotLeft(Math.PI/2);
                          
                        
                          groupscreen[x][y].transform(x*50+25,y*50+25,0);
                         
                          
                          screen[x][y]--;
                        
                          if (screen[x][y]==0)
                        
                              screen[x][y]=4;
                          
                          
                      }
                      
                  }

    	  }
    	  
    	  
    	  if (a==-2)
          	
          	
      	  {
      		  
                  for (int x=0;x<30;x++)
                                      
                      for (int y=0;y<18;y++)
                          
                      {
                          
                          // Opposite turn: the code rises by one with 4 wrapping to 1.
                          if (screen[x][y]>=1 && screen[x][y]<=4)
                          
                          {
                              
                            
                              groupscreen[x][y].transform(-x*50-25,-y*50-25,0);
                              
                              
                              groupscreen[x][y].rotLeft(-Math.PI/2);
                              
                              
                              groupscreen[x][y].transform(x*50+25,y*50+25,0);
                              
                              
                              screen[x][y]++;
                              
                              
                              if (screen[x][y]==5)
                            
                                  screen[x][y]=1;
                              
                              
                              
                          }
                          
                      }

      	  }
    	  
    	  
    	  
    	  if (a==-4 || a==-3)
          	
          	
      	  {   	  
      		  
      		  
                  for (int x=0;x<30;x++)
                  
                      for (int y=0;y<18;y++)
                        
                      {
                          
                          // Old models are removed first, including the floor kept under a code 10
                          // cell, and groupscreenb is nulled so that floor is not removed twice.
                          if (screen[x][y]>=8 && screen[x][y]<=10)
                          
                          {
                              
                              eng.remove(groupscreen[x][y]);
                              
                              
                              if (groupscreenb[x][y]!=null)
                              {
                            	  eng.remove(groupscreenb[x][y]);
                            	  
                            	  groupscreenb[x][y]=null;
                              }
                              
                              
                              // -3 cycles 8 to 9 to 10 to 8; -4 cycles 8 to 10 to 9 to 8.
                              if (a==-3)
                            	  
                              {
                            	  
                                  screen[x][y]++;
                            	  
                                  
                                  if (screen[x][y]==11)
                                	  
                                      screen[x][y]=8;
                            	  
                            	  
                              }
                              	  
                              else
                              {
                            	  
                                  screen[x][y]--;
                            	  
                                  
                                  if (screen[x][y]==7)
                                	  
                                      screen[x][y]=10;
                            	  
                              }
                              
                              
                              
                              // New models are placed at the cell's corner as in build, and code
                              // 10 again gets its own floor in groupscreenb.
                              if (screen[x][y]==8)
                              
                              {
                                  
                                  groupscreen[x][y]=ObjectGenerator.getLochz();
                                  
                                  groupscreen[x][y].transform(x*50,y*50,0);
                                  
                                  eng.add(groupscreen[x][y]);
                                  
                                  
                              }
                              
                              if (screen[x][y]==9)
                              
                              {
                                  
                                  groupscreen[x][y]=ObjectGenerator.getBodenz();
                                  
                                  groupscreen[x][y].transform(x*50,y*50,0);
                                  
                                  eng.add(groupscreen[x][y]);
                                  
                                  
                              }
                              
                              if (screen[x][y]==10)
                              
                              {
                                  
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
    
    /**
     * Moves the ball one whole cell: -3 to -x, -4 to +x, -2 to +y, -1 to -y. A target cell off the
     * board or holding code 1 or 2 is refused, and from an edge cell the position steps 50 units
     * past the board onto the border ring that build places.
     */
    public void keyPressedb(int a)  //Spieler bewegen
    
    
    
    {
        
        if (a==-3)
        
        {
            
            // old is kept because the ball model only takes relative moves.
            double old=xpos;
            
            if (xpos==0)
            
                xpos-=50;
            
            
            if (xpos-50>=0 && screen[(xpos-50)/50][ypos/50]!=1 && screen[(xpos-50)/50][ypos/50]!=2)
                
                xpos-=50;
            
            
            
            camerapos.x=xpos;
            
            // Yields until run has restored world coordinates, so the relative move below is
            // applied to the unrotated scene.
            while (wall)
            
            	try {Thread.yield();} catch(Exception e) {}
            
            player.transform(xpos-old,0,0);
            
            
        }
        
        
        if (a==-4)
            
            
        {
            
            double old=xpos;
            
            if (xpos==30*50-50)
                
                xpos+=50;
            
            
            if (xpos+50<30*50 && screen[(xpos+50)/50][ypos/50]!=1 && screen[(xpos+50)/50][ypos/50]!=2)
                
                xpos+=50;
            
            
            camerapos.x=xpos;
            
            
            while (wall)
                
            	try {Thread.yield();} catch(Exception e) {}
            
            
            player.transform(xpos-old,0,0);      
            
            
        }
        
        
        if (a==-2)
            
            
        {
            
            double old=ypos;
            
            // 900/18*17 is 850, the top-left y of the last row.
            if (ypos==900/18*17)
                
                ypos+=50;
            
            
            if (ypos+50<900 && screen[xpos/50][(ypos+50)/50]!=1 && screen[xpos/50][(ypos+50)/50]!=2)
                
                ypos+=50;
            
            
           camerapos.y=ypos;
            
            
           while (wall)
               
           	try {Thread.yield();} catch(Exception e) {}
           
           
           player.transform(0,ypos-old,0);
            
            
        }
        
        
        if (a==-1)
            
            
        {
            
            double old=ypos;
            
            if (ypos==0)
                
                ypos-=50;
            
            
            if (ypos-50>=0 && screen[xpos/50][(ypos-50)/50]!=1 && screen[xpos/50][(ypos-50)/50]!=2)
                
                ypos-=50;
            
            
            
            camerapos.y=ypos;
            
            
           while (wall)
               
        	        try {Thread.yield();} catch(Exception e) {}
           
           player.transform(0,ypos-old,0);
            
        }
        
    }
    
    
    
    /**
     * Adds the static models to the engine: a ring of hard stones on floor just outside the board
     * (x from -50 to 1500, y from -50 to 900), then each cell's model for its code. Codes 0, 6, 7,
     * 10, 11 and 12 also get a floor model, while arrows, holes, codes 8, 9 and 14 are drawn by
     * their own model only. Models kept in groupscreen and groupscreenb are the ones step and
     * keyPressed later remove or replace.
     */
    public void build()
    
    
    
    {
        
    	Group g;
    	
        // x from 0 to 31 covers the 30 columns plus one corner on each side, at y = -50 and y =
        // 900.
        for (int x=0;x<32;x++)
        
        {
            g=ObjectGenerator.getHardStone();
        
            g.transform(-50+x*50,-50,0);
        
            eng.add(g);
        
            g=ObjectGenerator.getBoden();
            
            g.transform(-50+x*50,-50,0);
        
            eng.add(g);
        
            g=ObjectGenerator.getHardStone();
        
            g.transform(-50+x*50,18*50,0);
        
            eng.add(g);
        
            g=ObjectGenerator.getBoden();
            
            g.transform(-50+x*50,18*50,0);
        
            eng.add(g);
        
        
        }
        
        
        // Side walls at x = -50 and x = 1500 for each of the 18 rows; the corners come from the
        // loop above.
        for (int y=0;y<18;y++)
        
        {
            
            g=ObjectGenerator.getHardStone();
        
            g.transform(-50,y*50,0);
        
            eng.add(g);
        
            g=ObjectGenerator.getBoden();
            
            g.transform(-50,y*50,0);
        
            eng.add(g);
        
            g=ObjectGenerator.getHardStone();
        
            g.transform(30*50,y*50,0);
        
            eng.add(g);
        
            g=ObjectGenerator.getBoden();
            
            g.transform(30*50,y*50,0);
        
            eng.add(g);
        
        
        }
        
        
        
        for (int x=0;x<30;x++)
        
            for (int y=0;y<18;y++)
            
            {
            	
            	
            	if (x>=0 && y>=0 && x<30 && y<18)
            
            	{
                
	                // Code 13 has already been turned into 0 by loadScreen; codes outside 0 to 18
	                // get no model.
	                if (screen[x][y]==0 || screen[x][y]==6 || screen[x][y]==13)
	                
	                {
	                    g=ObjectGenerator.getBoden();
	                
	                    g.transform(x*50,y*50,0);
	                
	                    eng.add(g);
	                    
	                    
	                }
	                
	                
	                
	                
	                if (screen[x][y]>=1 && screen[x][y]<=4) //Pfeil
	                
	                {
	                    
	                	groupscreen[x][y]=ObjectGenerator.getArrow();
	                
	                	// Arrows are turned about their centre: shift by -25, rotate by
	                	// -(code-2)*PI/2 so code 2 is unturned, then move to the cell centre; for
	                	// example code 4 is turned by -PI.
	                	groupscreen[x][y].transform(-25,-25,0);
	                	
	                	groupscreen[x][y].rotLeft(-(screen[x][y]-2)*Math.PI/2);
	                
	                
	                	groupscreen[x][y].transform(x*50+25,y*50+25,0);
	                
	                
	                	eng.add(groupscreen[x][y]);
	                
	                
	                }
	                
	                
	                if (screen[x][y]==5) //Loch
	                
	                {
	                    
	                    groupscreen[x][y]=ObjectGenerator.getLoch();
	                
	                    groupscreen[x][y].transform(x*50,y*50,0);
	                
	                    eng.add(groupscreen[x][y]);
	                
	                
	                }
	                
	                
	                if (screen[x][y]==7) //Stein
	                
	                {
	                    
	                    groupscreen[x][y]=ObjectGenerator.getStein();
	                
	                    groupscreen[x][y].transform(x*50,y*50,0);
	                
	                
	                    g=ObjectGenerator.getBoden();
		                
	                    g.transform(x*50,y*50,0);
		                
	                    eng.add(groupscreen[x][y]);
	                    
	                    eng.add(g);
	                
	                
	                }
	                
	                
	                if (screen[x][y]==8) //Ziellochzeichung
	                
	                {
	                    
	                    groupscreen[x][y]=ObjectGenerator.getLochz();
	                
	                    groupscreen[x][y].transform(x*50,y*50,0);
	                
	                    eng.add(groupscreen[x][y]);
	                
	                
	                }
	        
	                
	                
	                if (screen[x][y]==9) //Ziellochzeichung unter dem ziel

	                
	                
	                {
	                    
	                    groupscreen[x][y]=ObjectGenerator.getBodenz();
	                
	                    groupscreen[x][y].transform(x*50,y*50,0);
	                
	                    eng.add(groupscreen[x][y]);
	                
	                
	                }
	                
	                
	                if (screen[x][y]==10) //Ziell unter dem stein
	                
	                
	                {
	                    
	                    groupscreen[x][y]=ObjectGenerator.getSteinz();
	                
	                    groupscreen[x][y].transform(x*50,y*50,0);
	                
	                    eng.add(groupscreen[x][y]);
	                
	                
	                    groupscreenb[x][y]=ObjectGenerator.getBoden();
	                    
	                    groupscreenb[x][y].transform(x*50,y*50,0);
	                    
	                    eng.add(groupscreenb[x][y]);
	                    
	                
	                }
	                
	                
	                if (screen[x][y]==11) //Zufall (roulett)
	                
	                
	                {
	                    
	                    groupscreen[x][y]=ObjectGenerator.getZufall();
	                
	                    groupscreen[x][y].transform(x*50,y*50,0);
	                
	                
	                    g=ObjectGenerator.getBoden();
		                
	                    g.transform(x*50,y*50,0);
		                
	                    eng.add(groupscreen[x][y]);
	                    
	                    eng.add(g);
	                
	                    
	                }
	                
	                
	                if (screen[x][y]==12) //Schatz
	                
	                
	                {
	                    
	                	
	                    g=ObjectGenerator.getBoden();
		                
	                    g.transform(x*50,y*50,0);
		                
	                    eng.add(g);  
	                	
	                	
	                    groupscreen[x][y]=ObjectGenerator.getFahne();
	                
	                    groupscreen[x][y].transform(x*50,y*50,0);
	                
	                
	                    eng.add(groupscreen[x][y]);
	                    
	                }
	                
	                
	                
	                if (screen[x][y]==14) //Wahlstation (Pfeil waehlt richtung)

	                
	                
	                {
	                    
	                    groupscreen[x][y]=ObjectGenerator.getWahl();
	                
	                    groupscreen[x][y].transform(x*50,y*50,0);
	                
	                    eng.add(groupscreen[x][y]);
	                
	                
	                }
	                
	                
	                
	                if (screen[x][y]>=15 && screen[x][y]<=18) //Pfeil der sich nicht bewegt
		                
		                
	                {
		                    
		                	groupscreen[x][y]=ObjectGenerator.getFestArrow();
		                
		                	groupscreen[x][y].transform(-25,-25,0);
		                	
		                	// Fixed arrows use the same angles shifted by 14, so code 16 matches
		                	// code 2 and both give a +y drift in step.
		                	groupscreen[x][y].rotLeft(-(screen[x][y]-16)*Math.PI/2);
		                
		                
		                	groupscreen[x][y].transform(x*50+25,y*50+25,0);
		                
		                
		                	eng.add(groupscreen[x][y]);
		                
		                
	                }
	                
                }
                      
        	}
            
        
    }    
    

    /**
     * Advances the ball one frame by its drift and moves the camera point with it. While the game
     * is still running it reacts to the cell under the ball's centre, which is checked again every
     * frame the centre stays there. It then bounces the drift at the board bounds and settles a
     * win, a lost life, a respawn or a loss.
     */
    public void step()
    
    
    
    {
        
        
        xpos+=xdrift;
        
        ypos+=ydrift;
        
        
        player.transform(xdrift,ydrift,0);
        
        
        camerapos.x=xpos;
        
        camerapos.y=ypos;
        
        
        
        int locko=0;
        
        // Cell under the ball's centre, e.g. xpos 60 gives (60+25)/50 = 1; division truncates
        // toward zero, so sums from -49 to -1 still map to column 0, while the range test skips
        // anything further out.
        int x2=(xpos+25)/50;
        
        int y2=(ypos+25)/50;
        
        
        
        // All cell effects stop once winstatus is set.
        if (winstatus==0 && x2>=0 && x2<30 && y2>=0 && y2<18)
        
        {
        
            
            if (screen[x2][y2]==12)
                
            {
                
                screen[x2][y2]=0;
                
                treasures--;
            
                eng.remove(groupscreen[x2][y2]);                
                
            }
            
            
            
            // Stones (7, and target-stone 10) reverse the drift on both axes.
            if (screen[x2][y2]==7 || screen[x2][y2]==10)
            
            {
                
                xdrift=-xdrift;
                
                ydrift=-ydrift;
                
                
            }
            
            
            
            // Plain holes (5) and hole-shaped targets (8) cost a life below.
            if (screen[x2][y2]==5)
                
                 locko=1;
            
            
            if (screen[x2][y2]==8)
                
                locko=1;
            
            if (screen[x2][y2]==11)
            
            {
                
                // (int)(Math.random()*20) is 0 to 19, so each axis gets -10 to 9, which can leave
                // the ball off the 50-unit grid.
                xdrift=(int)(Math.random()*20)-10;
                
                ydrift=(int)(Math.random()*20)-10;
                
            }
            
            
            // Turnable arrows 1 to 4 and fixed arrows 15 to 18 share directions: 1/15 to -x, 2/16
            // to +y, 3/17 to +x, 4/18 to -y, at 5 units per frame.
            if (screen[x2][y2]==1 || screen[x2][y2]==15)
                
            {
                
                xdrift=-5;
                
                ydrift=0;
                
            }
            
            
            if (screen[x2][y2]==2 || screen[x2][y2]==16)
                
            {
                
                xdrift=0;
                
                ydrift=5;
                
            }
            
            
            if (screen[x2][y2]==3 || screen[x2][y2]==17)
                
            {
                
                xdrift=5;
                
                ydrift=0;
                
            }

            
            
            if (screen[x2][y2]==4 || screen[x2][y2]==18)
                
            {
                
                xdrift=0;
                
                ydrift=-5;
                
            }
            
            
            if (screen[x2][y2]==14)
            	
                seldir=true;
            
            
            else
            	
                seldir=false;            
            
        }
        
        
        
        // Outer bounds: x is kept to 0 to 1499 and y to -25 to 874 only by reversing the drift;
        // the position itself is not clamped.
        if (xpos<0 || xpos>=30*50)
            
        {
            
            xdrift=-xdrift;
            
            
        }
        
        
        if (ypos<0-25 || ypos>=18*50-25)
            
        {
            
            ydrift=-ydrift;
            
            
        }
        
        
        
        
        // A level with no treasures is won on the first frame; winstatus makes the message appear
        // only once.
        if (treasures==0)
        
        {
            if (winstatus==0)
            {
            	OpenLevelXarrow3D.applet.label.setText("You won!");
            
            	winstatus=1;
            }
            
            if (endfirst)
            {
            	
            	endfirst=false;

            	
            }
            
        }
        
        
        // locko is only set while winstatus is 0, so lives stop changing after the game ends.
        if (locko!=0)
            
        {
            
            lifes--;
            
            // Starting with 3 lives, the third hole ends the game.
            if (lifes<=0)
            
            {
                if (winstatus==0)
                {
                	OpenLevelXarrow3D.applet.label.setText("You lost!");
                
                	winstatus=2;
                }
                
                if (endfirst)
                {
                	
                	endfirst=false;
                    
                }
                
            }
            
            
            else    
                
            {
            
                // Relative move back to the start; drift is cleared and startd is set so the next
                // arrow key relaunches the ball.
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
