/*
 * Runs a ball-rolling game on a level of 30 by 18 tiles, drawn by an Engine panel. The constructor
 * embeds the Engine below a 40-pixel strip and starts a thread. That thread reads the level,
 * builds the floor, border walls and tile objects, then loops until running is cleared. Key events
 * change either the camera angles or the ball's drift, depending on mode. Every 100 ms the loop
 * reads those fields to place the camera, move the ball and react to the tile under it.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.io.InputStream;

class Game extends Panel implements Runnable
{
  Engine eng;
  Thread t;
  String level="";
  /**
   * screen holds one code per inner tile, while groups is 32 by 20: rows and columns 0, 31 and 19
   * hold border stones, and inner tile (x,y) lives at groups[x+1][y+1].
   */
  int screen[][]=new int[30][18];
  Group bgroups[][]=new Group[32][20];
  Group groups[][]=new Group[32][20];
  int xstart,ystart;
  double xpos,ypos,xdrift,ydrift,malpha;
  boolean mreverse=false;
  boolean running=true;
  double alpha=Math.PI/2,beta=Math.PI/4;
  int fahnen,robos;
  int lifes=3;
  int mode;
  int ax,ay;
  int points;
  Kugel kug;

public Game(String b)
  {
  resize(400,440);
  setLayout(null);
  level=b;
  eng=new Engine();
  add(eng);
  eng.reshape(0,40,400,400);
  show();
  t=new Thread(this);
  t.start();
  }

/**
 * In mode 0 this turns the camera by 2 degrees; in mode 1 it sets a steady drift of 5 units per
 * tick instead.
 */
public void left()
  {
  if (mode==0) alpha-=2*Math.PI/180;
  else xdrift=-5;
  }

public void right()
  {
  if (mode==0) alpha+=2*Math.PI/180;
  else xdrift=5;
  }

public void up()
  {
  // beta is clamped at pi/2 so the camera pitch cannot pass vertical; down() clamps at -pi/2 the
  // same way.
  if (mode==0) 
    { 
    beta+=2*Math.PI/180;
    if (beta>Math.PI/2) beta=Math.PI/2;
    }
  else ydrift=5;
  }

public void down()
  {
  if (mode==0) 
    { 
    beta-=2*Math.PI/180;
    if (beta<-Math.PI/2) beta=-Math.PI/2;
    }
  else ydrift=-5;
  }

public boolean handleEvent(Event e)
  {
  if (e.id==Event.WINDOW_DESTROY) 
    { 
    running=false;
    hide();
    }

  if (e.id==Event.KEY_PRESS || e.id==Event.KEY_ACTION)
    {
    if (e.key==Event.ESCAPE) 
      {
      running=false;
      hide();
      XSCPU3D.app2.p1.show();
      }
    
    if (e.key==Event.LEFT) left();
    if (e.key==Event.RIGHT) right();
    // The down arrow calls up() and the up arrow calls down(), so pitch and vertical drift run
    // opposite to the arrow names.
    if (e.key==Event.DOWN) up();
    if (e.key==Event.UP) down();
    if (e.key==Event.ENTER)
      if (mode==0) mode=1;
      else mode=0;
    }
    
  return(false);
  }

public void run()
  {
  try
    {
    InputStream b=XSCPU3D.getInputStream(level);
    // Reads 540 bytes, x outer; read() returns -1 at end of stream, which matches no tile code and
    // leaves an empty tile.
    for (int x=0;x<30;x++) 
      for (int y=0;y<18;y++) screen[x][y]=b.read();
    b.close();
    }
  // Without its level there is no ball: the game ends as with Escape.
  catch (Exception e) { System.out.println("e: "+e+" lev: "+level); running=false; hide(); XSCPU3D.app2.p1.show(); return; }

  for (int x=0;x<32;x++)
    for (int y=0;y<20;y++)
      {
      bgroups[x][y]=ObjectGenerator.getBoden();
      bgroups[x][y].transform((x)*40,(y)*40,0);
      eng.add(bgroups[x][y]);
      }
  
  for (int x=0;x<32;x++)
    {
    groups[x][0]=ObjectGenerator.getStone();
    eng.add(groups[x][0]);
    groups[x][0].transform(x*40,0,0);
    groups[x][19]=ObjectGenerator.getStone();
    groups[x][19].transform(x*40,19*40,0);
    eng.add(groups[x][19]);
    }

  for (int y=0;y<18;y++)
    {
    groups[0][1+y]=ObjectGenerator.getStone();
    groups[0][1+y].transform(0,(1+y)*40,0);
    eng.add(groups[0][1+y]);
    groups[31][1+y]=ObjectGenerator.getStone();
    groups[31][1+y].transform(31*40,(1+y)*40,0);
    eng.add(groups[31][1+y]);
    }

  for (int x=0;x<30;x++)
    for (int y=0;y<18;y++)
      if (screen[x][y]==1)
        {
        groups[1+x][1+y]=ObjectGenerator.getxstone();
        groups[1+x][1+y].transform((x+1)*40,(y+1)*40,0);
        eng.add(groups[1+x][1+y]);
        }
      else if (screen[x][y]==2)
        {
        groups[1+x][1+y]=ObjectGenerator.getPoint();
        groups[1+x][1+y].transform((x+1)*40,(y+1)*40,0);
        eng.add(groups[1+x][1+y]);
        }
      else if (screen[x][y]==3)
        {
        groups[1+x][1+y]=ObjectGenerator.getTreasure();
        groups[1+x][1+y].transform((x+1)*40,(y+1)*40,0);
        eng.add(groups[1+x][1+y]);
        fahnen++;
        }
      else if (screen[x][y]==4)
        {
        // The ball starts at the tile centre: for x=0 that is (0+1)*40+20 = 60.
        xstart=(x+1)*40+20;
        ystart=(y+1)*40+20;
        xpos=xstart;
        ypos=ystart;
        Vektor p=new Vektor(xpos,ypos,20);
        kug=new Kugel(Color.blue,Color.blue,p,15);
        eng.add(kug);
        }

  // p.z stays 200 and dr.z stays 0, so the camera always sits at height 200.
  Vektor p=new Vektor(xpos,ypos,200);
  Vektor dr=new Vektor(0,0,0);

  while (running)
    {
    int w,h;

    Dimension dim=size();
    w=dim.width;h=dim.height;
    if (w!=ax || h!=ay)
      {
      ax=w;ay=h;
      eng.reshape(0,40,ax,ay-40);
      }

    // camera sits 300 units away from the ball, looking back at it
    p.x=xpos;
    p.y=ypos;
    dr.x=Math.cos(alpha)*300;
    dr.y=Math.sin(alpha)*300;
    double sx=p.x+dr.x,sy=p.y+dr.y,sz=p.z+dr.z;
    double salpha=alpha;
    double sbeta=beta;

    // The world is shifted and rotated for this frame, then every step is undone in reverse order,
    // so the next tick starts from world coordinates.
    eng.transform(-sx,-sy,-sz);
    salpha+=Math.PI;
    if (salpha>2*Math.PI) 
      salpha-=2*Math.PI;
    eng.rotLeft(-salpha);
    eng.rotUp(sbeta);
    eng.setOn();
    eng.repaint();
    try { Thread.sleep(100); } catch (Exception e) { }
    eng.setOff();
    eng.rotUp(-sbeta);
    eng.rotLeft(salpha);
    eng.transform(sx,sy,sz);

    xpos+=xdrift;
    ypos+=ydrift;
    kug.transform(xdrift,ydrift,0);

    // For example, xpos 85 gives px 2, which is inner tile screen[1].
    int px=(int)(xpos/40),py=(int)(ypos/40);

    // On a border tile the drift is reversed, which carries the ball back inward on the next
    // ticks.
    if (px==0 || px==31) xdrift=-xdrift;
    if (py==0 || py==19) ydrift=-ydrift;
    if (px>0 && py>0 && px<31 && py<19)
      if (screen[px-1][py-1]==3)
        {
        eng.remove(groups[px][py]);
        fahnen--;
        screen[px-1][py-1]=0;
        }
      else if (screen[px-1][py-1]==1)
        {
        // Tile 1 costs a life, returns the ball to its start tile and stops its drift.
        lifes--;
        kug.transform(xstart-xpos,ystart-ypos,0);
        xpos=xstart;ypos=ystart;
        xdrift=0;ydrift=0;
        mreverse=false;
        }
      else if (screen[px-1][py-1]==2)
        {
        points++;
        eng.remove(groups[px][py]);
        screen[px-1][py-1]=0;
        // Every tenth point resets the counter and adds a life.
        if ((points%10)==0)
          { points=0; lifes++; }
        }
    // This only sets the status text; the loop keeps running after a win or a loss.
    if (fahnen==0) eng.setStatus("You habe won!");
    else if (lifes==0) eng.setStatus("You habe lost!");
    else eng.setStatus("Objects: "+fahnen+" Lifes: "+lifes);
    }
  }
}
