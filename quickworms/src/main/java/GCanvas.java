/*
 * Runs a turn-based artillery game on a 2000-column by 400-row landscape of three land strips over
 * water, with five worms per player placed on the land. A background thread asks for a repaint
 * every 100 ms once the previous frame is done. update then draws the 400x400 viewport into an
 * offscreen image and also advances all game logic. The key methods only set flags that the next
 * update consumes. The stat field steps a turn through choosing a worm (0), walking it (1), aiming
 * (2), the grenade's flight (3) and thrown worms (4), after which changeplayer passes the turn on.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Random;

class GCanvas extends Canvas implements Runnable

{Thread th;

Texture tblue;
Texture tgreen;
Texture tbrown;

/**
 * Terrain indexed [column][row], with rows growing downward; a null cell is empty sky and is not
 * drawn.
 */
Color pixels[][];

/**
 * Per-column surface rows: hgreen is the top of the grass and hbrown the top of the earth; both
 * stay 0 in water columns, which the code tests as hgreen!=0.
 */
int hbrown[];
int hgreen[];

Image img;
Graphics h;

/**
 * Six ascending column bounds; the half-open ranges [0,1), [2,3) and [4,5) are land and every
 * other column is water.
 */
int inseln[];

/**
 * Five slots per player, so slot k belongs to player k/5; a slot becomes null when its worm dies,
 * drowns or leaves the map.
 */
Worm worm[]=new Worm [0];
Image wormleft1;
Image wormleft2;
Image wormright1;
Image wormright2;
Image wormmid;

boolean leftb;
boolean rightb;
boolean upb;
boolean downb;
boolean enterb;

/**
 * Map coordinate of the viewport's top-left corner; a position minus 200 centres that position.
 */
int cornerx;
int cornery;

int stat;
int statb;

/**
 * Worm that walks under the arrow keys, or -1; it is set only from stage 0 and cleared on leaving
 * stage 1 or on drowning.
 */
int curworm=-1;
int selworm=-1;
int selworm2=-1;
/**
 * 0 while play goes on, the 1-based number of the last player with worms, or -1 when nobody has
 * any left.
 */
int won;

double xdrift,ydrift;
int xpos,ypos;
double xbase,ybase;
double t;

int exp;
int curworm2=-1;

boolean falling=false;
/**
 * Marks a worm whose end pose was reset this frame, so a key press in the same frame does not
 * change its pose again.
 */
boolean changed[]=new boolean [0];

boolean firstplayer=true;
int players;
int curplayer;
long time;

Random ran;

String info="";
boolean changeplayer=false;
boolean syncb=false;
Quickworms qw;
/**
 * Cleared by the thread when it requests a repaint and set again at the end of update, so at most
 * one repaint is pending.
 */
boolean painted=true;

RandomColors rc;

GCanvas gcanvas;

public GCanvas (long t,int pspieler,Quickworms qww)
{super();
 // The seed makes the islands, terrain and worm placement repeat for the same t.
 ran=new Random(t);
 int kk=1;
 while (kk!=0) //jede insel mindestens 100 breit
    {inseln=new int[6];
     // Each try draws six columns in [0,2000) and selection-sorts them ascending so they read as
     // three island intervals.
     for (int k=0;k<6;k++) inseln[k]=(int)(ran.nextFloat()*2000);
     for (int k=0;k<6;k++)
        {int min=k; int mi=inseln[k];
        for (int l=k+1;l<6;l++) if (inseln[l]<mi)
							      {min=l; mi=inseln[min];}
         int swap=inseln[k]; inseln[k]=mi; inseln[min]=swap;
		}
     // Retries while any island is under 100 columns wide; for example 120,400,900,950,1300,1700
     // fails on the second pair (50 wide) and is printed.
     if (inseln[1]-inseln[0]<100 | inseln[3]-inseln[2]<100 | inseln[5]-inseln[4]<100)
      {System.out.println(""+inseln[0]+" "+inseln[1]+" "+inseln[2]+" "+inseln[3]+" "+inseln[4]+" "+inseln[5]);
	  }
     else kk=0;

     }

  time=t;
  players=pspieler;
  qw=qww;
  resize(400,400);
  rc=new RandomColors(players);

  worm=new Worm[players*5];
  changed=new boolean[players*5];


  wormleft1=StartGameQuickworms.getImage("bwormleft1.GIF");
  wormleft2=StartGameQuickworms.getImage("bwormleft2.GIF");
  wormright1=StartGameQuickworms.getImage("bwormright1.GIF");
  wormright2=StartGameQuickworms.getImage("bwormright2.GIF");
  wormmid=StartGameQuickworms.getImage("bwormmid.GIF");



  tblue=new Texture(1,ran);
  tgreen=new Texture(2,ran);
  tbrown=new Texture(3,ran);

  pixels=new Color[2000][400];
  hbrown=new int[2000];
  hgreen=new int[2000];

  img=new ImFrame().img;
  h=img.getGraphics();

  int save=-1;

  // save is reset on each island's end column, so every island starts at a fresh random height.
  for (int k=0;k<2000;k++) //auffuellen
    {if (k==inseln[1]|k==inseln[3]| k==inseln[5]) save=-1;

     if ((k>=inseln[0]&k<inseln[1])|(k>=inseln[2]&k<inseln[3])|(k>=inseln[4]&k<inseln[5]))
       {if (save==-1)
	  {hgreen[k]=300-(int)(ran.nextFloat()*100);
	   hbrown[k]=hgreen[k]+(int)(ran.nextFloat()*10)+30; save=hgreen[k];
	  }
	  else {hgreen[k]=hgreen[k-1]-(int)(ran.nextFloat()*3)+1;
			if (hgreen[k]<100) hgreen[k]=100;
			if (hgreen[k]>300) hgreen[k]=300;
			hbrown[k]=hgreen[k]+(int)(ran.nextFloat()*10)+30;
		   }

		// Brown fills from the bottom row up to hbrown, then green from hbrown up to hgreen, so
		// row hbrown ends green; water columns only get blue rows 300..399.
		for (int x=399;x>=hbrown[k];x--) pixels[k][x]=tbrown.getValue(k,x);
		for (int x=hbrown[k];x>=hgreen[k];x--) pixels[k][x]=tgreen.getValue(k,x);
	   }
     else  for (int x=399;x>=300;x--) pixels[k][x]=tblue.getValue(k,x);

    }

  //worms
  for (int k=0;k<5*players;k++)
    {int island=(int)(ran.nextFloat()*3); int wy=k/5;
     // An island is picked uniformly, then a column within it, and the worm starts on that
     // column's surface.
     if (island==0)
              {int l=inseln[1]-inseln[0]; l=(int)(ran.nextFloat()*l);
               worm[k]=new Worm(inseln[0]+l,hgreen[inseln[0]+l],wy);
               }
     if (island==1)
              {int l=inseln[3]-inseln[2]; l=(int)(ran.nextFloat()*l);
               worm[k]=new Worm(inseln[2]+l,hgreen[inseln[2]+l],wy);
               }
     if (island==2)
              {int l=inseln[5]-inseln[4]; l=(int)(ran.nextFloat()*l);
               worm[k]=new Worm(inseln[4]+l,hgreen[inseln[4]+l],wy);
               }

    }
  th=new Thread(this);
  th.start();
}


public void run()
{while (true)
   try
   {Thread.sleep(100);
   if (painted){painted=false; repaint();}
   }
	catch (Exception e)
     {System.out.println("repaint: "+e);
	 }
	}
public void paint(Graphics hh) {}

public void update(Graphics g0)
{h.setColor(Color.white);
 h.fillRect(0,0,400,400);

 // Copies the visible window as 1-pixel rectangles, skipping coordinates off the map and empty
 // cells.
 for (int i=0;i<400;i++) for (int k=0;k<400;k++)
    {if (cornerx+i>=0 & cornerx+i<2000 & cornery+k>=0 & cornery+k<400)
	   {if (pixels[cornerx+i][cornery+k]!=null) {h.setColor(pixels[cornerx+i][cornery+k]); h.drawRect(i,k,1,1);}}
	}

 //_____worms check ob noch da

 for (int k=0;k<5*players;k++)  if (worm[k]!=null) {if (worm[k].energy<=0) worm[k]=null;}

//_____wer hat noch worms

 int wpi[]=new int[players];
 for (int i=0;i<players*5;i++)
   {if (worm[i]!=null) wpi[i/5]++;
   }

  statb=stat;

 // The next player starts with no worm selected, as at the first turn.
 if (changeplayer)
    {changeplayer=false; boolean b=true; int n=0; selworm=-1;
     // Steps cyclically to the next player with living worms; n caps the search at players steps.
     // Example: 3 players, curplayer 2, wpi {0,4,2}: player 0 is skipped and player 1 is chosen.
     while (b)
	   {curplayer++; n++;
	    if (curplayer==players) curplayer=0;
	    if (wpi[curplayer]!=0) b=false;
	    if (n==players) b=false;

		}

	}

 int lost=0;
 for (int k=0;k<players;k++) if (wpi[k]==0) lost=lost+1;
 if (lost==players-1) for (int k=0;k<players;k++) if (wpi[k]>0) won=k+1;
 if (lost==players) won=-1;

 if (won>0) {h.setColor(Color.black); h.drawString("Player "+won+" has won!",100,150);}
 if (won==0) {h.setColor(Color.black);
			  String s="your turn: player"+(curplayer+1);

			  h.drawString(String.valueOf(s),100,80);
			 }

 if (won==-1)
   {h.setColor(Color.black); h.drawString("no player has won!",100,150);}


 if (won!=0 & enterb) qw.hide();

 //_____explosionsreste aufhellen, dann entfernen

 for (int i=0;i<2000;i++)
 {boolean wasser=true;
  if (i>=inseln[0]&i<inseln[1]) wasser=false;
  if (i>=inseln[2]&i<inseln[3]) wasser=false;
  if (i>=inseln[4]&i<inseln[5]) wasser=false;

  // Cells just above a land surface hold debris left after a crater lowered it; each frame they
  // brighten, up to the first empty cell.
  if (!wasser)
			 for (int k=1;hgreen[i]-k<400&pixels[i][hgreen[i]-k]!=null;k++)
			 		 {Color col=pixels[i][hgreen[i]-k];
					 pixels[i][hgreen[i]-k]=col.brighter();
					}
  // exp is shared by all land columns and drops once per land column per frame; while it is 0 or
  // more debris only brightens, and from the column where it reaches -1 each later land column is
  // cleared. Example: 1000 from a blast with 600 land columns ends the first frame at 400, so the
  // second frame clears from the 401st land column on.
  if (!wasser) exp=exp-1;
  if (exp==-1 & !wasser) {for (int k=1;hgreen[i]-k<400&pixels[i][hgreen[i]-k]!=null;k++)
			 		 {pixels[i][hgreen[i]-k]=null;
					}
				   exp=0;
				  }
 }

 //worms zeichnen

 for (int k=0;k<players*5;k++)
	{if (worm[k]!=null)
	   {int sx=worm[k].x-cornerx-10; int sy=worm[k].y-cornery-10;
        boolean wasser=true;
        if (worm[k].x>=inseln[0]&worm[k].x<inseln[1]) wasser=false;
        if (worm[k].x>=inseln[2]&worm[k].x<inseln[3]) wasser=false;
        if (worm[k].x>=inseln[4]&worm[k].x<inseln[5]) wasser=false;

		// Poses 0..4 run from left-facing step through centre to right-facing step; the 20x20
		// sprite is centred on the worm, with a bar above it in the owner's color.
		if (worm[k].state==2) h.drawImage(wormmid,sx,sy,this);
		        if (worm[k].state==1) {h.drawImage(wormleft1,sx,sy,this);
								   }
		if (worm[k].state==0) h.drawImage(wormleft2,sx,sy,this);

		if (worm[k].state==3) h.drawImage(wormright1,sx,sy,this);
		if (worm[k].state==4) h.drawImage(wormright2,sx,sy,this);

		int player=k/5; Color c=rc.colors[player];

		h.setColor(c); h.drawRect(sx,sy-2,20,2);
        changed[k]=false;


        // End poses 0 and 4 show for one frame and then return to 1 and 3, giving a stepping
        // animation.
        if (worm[k].state==0) {changed[k]=true; worm[k].state=1;}
        if (worm[k].state==4) {changed[k]=true; worm[k].state=3;}

        if (curworm==k) {cornerx=worm[k].x-200; cornery=worm[k].y-200;}
        if (curworm2==k) {cornerx=worm[k].x-200; cornery=worm[k].y-200;}

        int st=worm[k].state;

       // Left moves the walking worm 3 columns only from pose 1 or 2 and lowers its pose; from
       // pose 3 the first press only turns it to 2. On land y follows the new column's surface.
       if (leftb & st>0 & curworm==k & !wasser)
		 {if (st<3 & !wasser) {worm[k].x=worm[k].x-3;
							if (hgreen[worm[k].x]!=0) worm[k].y=hgreen[worm[k].x];
							}

		  if (worm[k].state>0) {if (!changed[k]) worm[k].state=worm[k].state-1;}
		  leftb=false;
		 }

	   else if (leftb & st==0 & !wasser & curworm==k)
			 {if (worm[k].state>0) {if (!changed[k]) worm[k].state=worm[k].state-1;}
			  worm[k].x=worm[k].x-3;
				if (hgreen[worm[k].x]!=0) worm[k].y=hgreen[worm[k].x];

			    leftb=false;


			 }


	  if (rightb & st<4 & curworm==k & !wasser)
		 {if (st>1 & !wasser) {worm[k].x=worm[k].x+3;
							if (hgreen[worm[k].x]!=0) worm[k].y=hgreen[worm[k].x];
						   }

		  if (worm[k].state<4) {if (!changed[k]) worm[k].state=worm[k].state+1;}
		  rightb=false;
		 }

	   else if (rightb & st==4 & !wasser & curworm==k)
			 {if (worm[k].state<4) {if (!changed[k]) worm[k].state=worm[k].state+1;}
			  worm[k].x=worm[k].x+3;
				if (hgreen[worm[k].x]!=0) worm[k].y=hgreen[worm[k].x];

			    rightb=false;

			 }


      // Over water a worm sinks 15 rows per frame until it is below row 299, then it is removed;
      // if it was walking, the turn passes.
      if (wasser)
	   if (worm[k].y<=299) {worm[k].y=worm[k].y+15; falling=true;}
	   else {falling=false; worm[k]=null; if (curworm==k) {curworm=-1; stat=0; changeplayer=true;}}







	   }

     }

 if (stat==0)
 {if (enterb && selworm!=-1 && worm[selworm]!=null) {enterb=false;
										   curworm=selworm; stat=1;}

  if (leftb) {leftb=false;
			     boolean gefunden=false;
				 // Searches backward from the selection, then wraps from the last slot down to the
				 // selection itself, so a player's only worm finds itself; no match passes the
				 // turn.
				 for (int i=selworm-1;i>=0&!gefunden;i--)
					 if (worm[i]!=null) if (worm[i].player1==curplayer)
					   {gefunden=true; selworm=i;}
				 for (int i=players*5-1;i>=selworm&!gefunden;i--)
					 if (worm[i]!=null) if (worm[i].player1==curplayer)
					   {gefunden=true; selworm=i;}
				 if (!gefunden) {curworm=-1; stat=0; changeplayer=true;}
				 else {cornerx=worm[selworm].x-200; cornery=worm[selworm].y-200;}
			 }

  if (rightb) {rightb=false;
			     boolean gefunden=false;
				 for (int i=selworm+1;i<players*5&!gefunden;i++)
					if (worm[i]!=null) if (worm[i].player1==curplayer)
					  {gefunden=true; selworm=i;}
				 for (int i=0;i<=selworm&!gefunden;i++)
					if (worm[i]!=null) if (worm[i].player1==curplayer)
					  {gefunden=true; selworm=i;}
				 if (!gefunden) {curworm=-1; stat=0; changeplayer=true;}
				 else {cornerx=worm[selworm].x-200; cornery=worm[selworm].y-200;}
			  }
 }


 if (stat==1)
   {if (enterb)
        {enterb=false; curworm=-1; stat=2;
	    }
   }


 if (stat==2)
       {if (leftb) {leftb=false;
                  // Each press turns the aim by π/30 (6°), clockwise on screen since rows grow
                  // downward; power steps by 0.5 and never goes below 0.
                  worm[selworm].winkel=worm[selworm].winkel-Math.PI/30.;
			     }

        if (rightb) {rightb=false;
                  worm[selworm].winkel=worm[selworm].winkel+Math.PI/30.;
			            }

        if (upb) {upb=false;
				  worm[selworm].power=worm[selworm].power+0.5;
			      }

        if (downb) {downb=false;
				    if (worm[selworm].power>=0.5) worm[selworm].power=worm[selworm].power-0.5;
			      }


        int sx=worm[selworm].x-cornerx; int sy=worm[selworm].y-cornery;
		double power=worm[selworm].power; double wink=worm[selworm].winkel;

		h.setColor(Color.black);

        h.drawLine(sx,sy,sx+(int)(Math.cos(wink)*power),sy+(int)(Math.sin(wink)*power));

        if (enterb) {enterb=false; stat=3;
		             // The grenade starts 10 rows above the worm with velocity (cos, sin) times
		             // power.
		             xbase=worm[selworm].x; ybase=worm[selworm].y-10; t=0;
		             xdrift=Math.cos(wink)*power; ydrift=Math.sin(wink)*power;
			        }
	   }


 if (stat==3) //granate fliegt
      {t=t+0.1;
	   // t grows 0.1 per frame under gravity 10: y = ybase + t*ydrift + 5t². Example: straight up
	   // at power 50 gives ybase-45 at t=1 and launch height again at t=10, after 100 frames.
	   xpos=(int)(xbase+t*xdrift); ypos=(int)(ybase+t*ydrift+0.5*t*t*10);
	   h.setColor(Color.blue); h.fillOval(xpos-cornerx-5,ypos-cornery-5,10,10);
	   cornerx=xpos-200; cornery=ypos-200;

	   if (xpos>=0&xpos<2000)
	   {
        boolean wasser=true;
        if (xpos>=inseln[0]&xpos<inseln[1]) wasser=false;
        if (xpos>=inseln[2]&xpos<inseln[3]) wasser=false;
        if (xpos>=inseln[4]&xpos<inseln[5]) wasser=false;

	    // Landing in water below row 300 ends the turn without damage.
	    if (wasser&ypos>300) {stat=0;
	                                  changeplayer=true;
	                         }

	    if (!wasser&ypos>hgreen[xpos]) //explosion
	      {int xblast=xpos; int yblast=hgreen[xpos]+10;
	       // The crater lowers the land surface by 20..24 rows over 100 columns, capped at row
	       // 300, and moves the earth line down to stay at or below the grass.
	       for (int i=xblast-50;i<xblast+50;i++) //krater
	          {if (i>=0&i<2000)
			     {if (hgreen[i]!=0) {hgreen[i]=hgreen[i]+(int)(ran.nextFloat()*5)+20;
			                         if (hgreen[i]>300) hgreen[i]=300;
			                         if (hgreen[i]>hbrown[i]) hbrown[i]=hgreen[i];
			                         exp=1000;
			                        }
			        }
		      }

          boolean bb=true; //soviel energie weg
		  for (int k=0;k<players*5;k++) if (worm[k]!=null)
			 {double abst=Math.sqrt((worm[k].x-xblast)*(worm[k].x-xblast)+(worm[k].y-yblast)*(worm[k].y-yblast));
		      if (abst<=50)
		        {worm[k].basex=worm[k].x; worm[k].basey=worm[k].y;
                 // A worm within 50 of the blast point is pushed away with drift =
                 // offset/(distance/10), a vector of length about 10 at any distance, so it loses
                 // about 30 energy.
                 worm[k].t=0; worm[k].xdrift=(worm[k].x-xblast)/(abst/10);
                 worm[k].ydrift=(worm[k].y-yblast)/(abst/10);
                 double v=Math.sqrt(worm[k].xdrift*worm[k].xdrift+worm[k].ydrift*worm[k].ydrift);
                 worm[k].energy=worm[k].energy-(int)v*3;
                 bb=false; stat=4;
				}
		      // A worm outside the blast falls straight down where it stands if the crater
		      // took its ground.
		      else {worm[k].basex=worm[k].x; worm[k].basey=worm[k].y;
		            worm[k].t=0; worm[k].xdrift=0; worm[k].ydrift=0;}
			 }
          if (bb) {stat=0; changeplayer=true;}
		  }

		}
	   else {stat=0; changeplayer=true;}
	  }

 //Flug

 if (stat==4)
   {boolean bt=false;
   // Worms over land and above the surface follow their base point plus drift under gravity 10, t
   // rising 0.5 per frame, and are set on the surface on reaching it; off-map worms are removed.
   for (int k=0;k<players*5;k++)
     {if (worm[k]!=null)
	   {if (worm[k].x>=0&worm[k].x<2000)
	      {boolean luft=true;
	       if (worm[k].x>=inseln[0]&worm[k].x<inseln[1]) luft=false;
	       if (worm[k].x>=inseln[2]&worm[k].x<inseln[3]) luft=false;
	       if (worm[k].x>=inseln[4]&worm[k].x<inseln[5]) luft=false;

	       if (worm[k].y<hgreen[worm[k].x]&!luft)
	         {worm[k].x=(int)(worm[k].basex+worm[k].t*worm[k].xdrift);
	          worm[k].y=(int)(worm[k].basey+worm[k].t*worm[k].ydrift+worm[k].t*worm[k].t*0.5*10);
			  worm[k].t=worm[k].t+0.5; bt=true;
			 }
		     else {if (!luft) {worm[k].y=hgreen[worm[k].x]; worm[k].t=0;}
				  }
		  }
		  else worm[k]=null;
	    }
	 }
   // The stage and the turn end in the first frame in which no worm moved.
   if (!bt) {stat=0; changeplayer=true;}


   }

 if (selworm!=-1 && stat==0 && worm[selworm]!=null)
	 {h.setColor(Color.black);
      h.drawRect(worm[selworm].x-cornerx-10,worm[selworm].y-cornery-10,20,20);
	  h.drawString("worm "+(selworm+1)+" energy: "+worm[selworm].energy,100,100);
	 }


 // The finished frame is copied to the screen in one draw, and painted lets the thread request the
 // next.
 g0.drawImage(img,0,0,this);
 paint(g0);
 painted=true;
}



/**
 * Each flag is cleared by the step that uses it, and a flag ignored in the current stage stays set
 * until a later stage uses it.
 */
public void left()
{leftb=true;
}
public void right()
{rightb=true;
}
public void up()
{upb=true;
}
public void down()
{downb=true;
}
public void enter()
{enterb=true;
}



}
