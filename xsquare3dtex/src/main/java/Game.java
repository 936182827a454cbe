/*
 * Runs one level of a ball game in a 3D engine. The constructor places a status label above the
 * Engine view, loads four textures and starts a thread on run. run reads the level bytes into
 * screen and builds the ground, border and object Groups. It then loops every 100 ms: it places
 * the camera around the ball, applies one key, moves the ball by its drift and reacts to the tile
 * under it. screen and groups share cell indexing shifted by one, so clearing a screen cell and
 * removing its group go together.
 */
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.io.InputStream;


class Game extends Panel implements Runnable{

    Engine eng;
    Thread t;
    String level;

    /**
     * Level cells, 30 columns by 18 rows: 1 stone, 2 point, 3 treasure, 4 ball start; a cell is
     * set to 0 once its item is collected.
     */
    int[][] screen;
    Group[][] bgroups;
    /**
     * Stone and item Groups on a 32 by 20 grid whose outer ring is the border wall.
     */
    Group[][] groups;

    Kugel kug;
    int xstart, ystart;
    /**
     * Ball position in world units, 40 per tile, kept as doubles because the engine ball is only
     * moved by deltas.
     */
    double xpos; double ypos;
    /**
     * Per-frame ball velocity, set rather than accumulated by the arrow keys in ball mode, and
     * flipped at the border.
     */
    double xdrift;double ydrift;
    double malpha=0;
    boolean mreverse=false;
    boolean running=true;
    /**
     * Camera orbit angles; with alpha=π/2, beta=-π/2 and dist=400 the camera sits straight above
     * the ball at height 400.
     */
    double alpha=Math.PI/2;
    double beta =-Math.PI/2;
    /**
     * Treasures still on the board: counted up while loading and down on each pickup, so zero
     * means the level is won.
     */
    int fahnen=0;
    int robos=0;


    int lifes=3;
    int mode=0; // 0 camera | 1 ball
    /**
     * Last panel size seen by the loop; starting at 0 makes the first frame always reshape the
     * engine.
     */
    int ax=0; int ay=0;


    Image treasure,ground,stone,point;
    Label l;

    int points=0;
    int dist=400;


    public Game(String level)
    {
        screen=new int[30][18];
        bgroups=new Group[32][20];
        groups=new Group[32][20];

        resize(400,480);
        setLayout(null);
        this.level=level;
        l=new Label("");

        add(l);
        l.reshape(10,40,380,27);

        eng=new Engine();
        add(eng);
        eng.reshape(0,80,400,400);

        try{
            treasure=Xsquare3DTex.getImage("treasure.gif");
            ground  =Xsquare3DTex.getImage("background.gif");
            stone   =Xsquare3DTex.getImage("absorber.gif");
            point   =Xsquare3DTex.getImage("point.gif");
            }catch(Exception ex)
        {System.out.println("e: "+ex);}


        show();
        t=new Thread(this);
        t.start();
    }

    /**
     * In camera mode each of these turns the camera by 2 degrees; in ball mode each sets one drift
     * component to +5 or -5.
     */
    public void left(){if(mode==0)alpha-=        2*Math.PI/180;else xdrift=+5;}
    public void right(){if(mode==0)alpha+=       2*Math.PI/180;else xdrift=-5;}
    public void up(){if(mode==0)beta-=           2*Math.PI/180;else ydrift=+5;}
    public void down(){if(mode==0)beta+=         2*Math.PI/180;else ydrift=-5;}



    public void run()
    {
        l.setText("loading landcape");
        try{
            // Reads with x outer and y inner, so the file holds one byte per cell, 18 bytes per
            // column for 30 columns.
            InputStream in=Xsquare3DTex.getInputStream(level);
            for(int x=0;x<30;x++)
            for(int y=0;y<18;y++)
            screen[x][y]=in.read();
            in.close();
        }catch(Exception ex){System.out.println("e: "+ex+" lev: "+level);}

        for(int x=0;x<32;x++)
        {
            l.setText("ground row "+x);
            for(int y=0;y<20;y++)
            {
                // Ground tiles cover the full 32 by 20 grid, including the cells under the border
                // stones.
                bgroups[x][y]=ObjectGenerator.getBoden(ground);
                bgroups[x][y].transform(x*40,y*40,0);
                eng.add(bgroups[x][y]);
            }
        }

        for(int x=0;x<32;x++)
        {
            l.setText("surrounding horizontal");
            groups[x][0]=ObjectGenerator.getStone(stone);eng.add(groups[x][0]);groups[x][0].transform(x*40,0,0);
            groups[x][19]=ObjectGenerator.getStone(stone);groups[x][19].transform(x*40,19*40,0);eng.add(groups[x][19]);
        }

        for(int y=0;y<18;y++)
        {
            l.setText("surrounding vertical");
            groups[0][y+1]=ObjectGenerator.getStone(stone);groups[0][y+1].transform(0,(y+1)*40,0);eng.add(groups[0][y+1]);
            groups[31][y+1]=ObjectGenerator.getStone(stone);groups[31][y+1].transform(31*40,(y+1)*40,0);eng.add(groups[31][y+1]);
        }

        for(int x=0;x<30;x++)
        {
            l.setText("object row "+x);
            for(int y=0;y<18;y++)
            {
                // Level cell (x,y) lives at groups[x+1][y+1] and at world position ((x+1)*40,
                // (y+1)*40), so cell (0,0) sits at (40,40).
                if(screen[x][y]==1)
                {
                    groups[x+1][y+1]=ObjectGenerator.getStone(stone);
                    groups[x+1][y+1].transform((x+1)*40,(y+1)*40,0);
                    eng.add(groups[x+1][y+1]);
                }
                else if(screen[x][y]==2)
                {
                    groups[x+1][y+1]=ObjectGenerator.getStone(point);
                    groups[x+1][y+1].transform((x+1)*40,(y+1)*40,0);
                    eng.add(groups[x+1][y+1]);
                }
                else if(screen[x][y]==3)
                {
                    groups[x+1][y+1]=ObjectGenerator.getStone(treasure);
                    groups[x+1][y+1].transform((x+1)*40,(y+1)*40,0);
                    fahnen++;
                    eng.add(groups[x+1][y+1]);
                }
                else if(screen[x][y]==4)
                {
                    // The start is the cell centre: cell (0,0) gives (60,60), which the loop maps
                    // back to tile (1,1).
                    xstart=(x+1)*40+20;
                    ystart=(y+1)*40+20;
                    xpos=xstart;
                    ypos=ystart;

                    Vektor kuv=new Vektor((short)xpos,(short)ypos,20);
                    kug=new Kugel(kuv,15,0,0,255);

                    eng.add(kug);
                }
            }
        }

        // z stays 0, so the camera target is the ground plane under the ball.
        Vektor kuv=new Vektor((short)xpos,(short)ypos,0);

        Vektor tv=new Vektor(0,0,0);


        l.setText("running");

        while(running)
        {
            Dimension size=size();

            int w=size.width;
            int h=size.height;

            // The engine is only reshaped when the panel size changes, leaving the top 80 pixels
            // to the label.
            if(w!=ax || h!=ay)
            {
                ax=w;
                ay=h;
                eng.reshape(0,80,ax,ay-80);
            }

            kuv.x=(short)xpos;
            kuv.y=(short)ypos;

            // camera orbits the ball at distance dist
            double hdist=Math.sin(beta )*dist;

            // Spherical offset: at the start hdist=sin(-π/2)*400=-400, giving tv≈(0,0,-400), so cx
            // and cy match the ball and cz is 400.
            tv.x=(short)(Math.cos(alpha)*hdist);
            tv.y=(short)(Math.cos(beta )*dist );
            tv.z=(short)(Math.sin(alpha)*hdist);

            double cx = kuv.x-tv.x;
            double cy=  kuv.y-tv.y;
            double cz=  kuv.z-tv.z;

            double ca=alpha;
            double cb=beta;

            Vektor cv=new Vektor((int)cx,(int)cy,(int)cz);

            // The view angles are the orbit angles turned half a turn, with beta negated, so the
            // camera faces back toward the ball.
            eng.setCam(cv,(float)(ca+Math.PI),(float)-cb);

            try{Thread.sleep(100);}catch(Exception ex){}

            // Only one key code is handled per 100 ms frame.
            int kc=eng.getKeyCode();

            // Enter toggles camera/ball mode, Escape returns to the level list, the arrows steer, and
            // plus and minus change the camera distance.
            if(kc!=0)switch(kc)
            {
            case KeyEvent.VK_ENTER: if(mode==0)mode=1;else mode=0;break;
            // Stops this loop and shows the applet's level-list panel again.
            case KeyEvent.VK_ESCAPE: hide();running=false;Xsquare3DTex.app2.p1.show();break;
            case KeyEvent.VK_LEFT: left();break;
            case KeyEvent.VK_RIGHT: right();break;
            case KeyEvent.VK_UP: down();break;
            case KeyEvent.VK_DOWN: up();break;
            // Plus brings the camera closer and minus moves it away, by 10 units per press.
            case KeyEvent.VK_PLUS: dist-=10;break;
            case KeyEvent.VK_MINUS: dist+=10;break;

            }
            
            xpos+=xdrift;
            ypos+=ydrift;
            kug.transform((float)xdrift,(float)ydrift,0);

            // Tile under the ball's centre; for example xpos=95 gives tx=2, which is level column
            // screen[1].
            int tx=(int)(xpos/40);
            int ty=(int)(ypos /40);

            // Columns 0 and 31 and rows 0 and 19 are the border wall, so reaching one reverses
            // motion on that axis.
            if(tx==0 || tx==31)
            {
                xdrift=-xdrift;
            }

            if(ty ==0 || ty ==19)
            {
                ydrift=-ydrift;
            }


            // Border tiles have no screen entry, so only inner tiles are looked up, at the
            // offset-by-one index.
            if(!(tx<=0 || ty<=0 || tx>=31 || ty>=19))
            {
                int stuff=screen[tx-1][ty-1];

                if(stuff==3)
                {
                    eng.remove(groups[tx][ty]);
                    fahnen--;
                    // Clearing the cell keeps the treasure from being counted again on later
                    // frames while the ball is still on the tile.
                    screen[tx-1][ty-1]=0;

                }
                else if(stuff==1)
                {
                    lifes--;

                    // Moves the engine ball by the difference back to the start before xpos and
                    // ypos are reset, because Kugel is only moved by deltas.
                    kug.transform((float)(xstart-xpos),(float)(ystart-ypos),0);
                    xpos=xstart;
                    ypos=ystart;
                    xdrift=0;
                    ydrift=0;
                            
                    mreverse=false;
                }
                else if(stuff==2)
                {
                    points++;
                    eng.remove(groups[tx][ty]);
                    screen[tx-1][ty-1]=0;
                    // Every tenth point trades the points for a life: going from 9 to 10 resets
                    // points to 0 and adds one life.
                    if(points%10==0){points=0;lifes++;}
                }
            }

            // The status line is rewritten every frame, and the win check comes before the lives
            // check.
            if(fahnen==0)l.setText("You habe won!");
            else if(lifes==0)l.setText("You habe lost!");
            else l.setText("Objects: "+fahnen+" Lifes: "+lifes);

        }

    }


}
