import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.io.InputStream;

/**
 * Playfield of 30x18 cells of 20 pixels (600x360), redrawn and stepped about every 100 ms.
 */
class XCanvas extends Canvas implements Runnable {
    Thread t;
    Image stonei;
    Image hole;
    Image ball;
    Image pickup;
    Game game;

    Image img;
    Graphics h;

    boolean running = true;

    /**
     * Indexed [column][row]. Codes: 0 empty, 1 level stone, 2 hole, 3 resting ball, 4 pickup, 5
     * ball start.
     */
    int[][] screen = new int[30][18];

    BallHolder bh;

    // the oldest of the three placed stones
    int cx1 = -1;
    int cy1 = -1;
    // the stone placed before the latest one
    int cx2 = -1;
    int cy2 = -1;
    // the stone that was placed last
    int cx3 = -1;
    int cy3 = -1;

    // the number of pickups
    int pickups;

    public XCanvas(Game g) {
        game = g;
        img = (new ImFrame()).img;
        h = img.getGraphics();
        bh = new BallHolder();

        t = new Thread(this);
        t.start();
    }

    public void click(int x, int y) {
        // Cells are 20 pixels wide, so a click at (125,47) selects cell (6,2).
        if(y>=0 && x>=0 && x<600 && y<360) {
           x/=20;
           y/=20;

           // the cell is empty, so create a stone
           if(screen[x][y]==0) {
               // Shift oldest-first; copying 3 into 2 before 2 into 1 would lose a stone.
               cx1 = cx2;
               cy1 = cy2;
               cx2 = cx3;
               cy2 = cy3;
               cx3 = x;
               cy3 = y;
           }
        }
    }

    public void run() {
        try {
            stonei = ThreeClick.getImage("stone.gif");
            hole = ThreeClick.getImage("hole.gif");
            ball = ThreeClick.getImage("ball.gif");
            pickup = ThreeClick.getImage("pickup.gif");
        }
        catch(Exception e) {}

        // load the level file
        load();

        while(running) {
            try {
                Thread.sleep(100);
                // repaint leads to update, which both draws and advances the balls one step.
                repaint();
            } catch (Exception ex) {
                ex.printStackTrace(System.out);
            }
        }
    }

    public void load() {
        InputStream in;
        try {
           in = ThreeClick.getInputStream(game.level);
           // One byte per cell, column by column: 540 bytes, 18 per column.
           for(int x=0; x<30; x++)
              for(int y=0; y<18; y++) {
                 screen[x][y] = in.read();
                 // if we find a ball, make it
                 if(screen[x][y]==5) {
                     // Random direction at 3 pixels per frame, starting from the cell centre.
                     double angle = Math.random()*Math.PI*2;
                     double xd = Math.cos(angle)*3;
                     double yd = Math.sin(angle)*3;
                     Ball b = new Ball(x*20+10,y*20+10,xd,yd);
                     bh.add(b);
                 } else if(screen[x][y]==4) {
                     pickups++;
                 }
             }
           in.close();
        } catch (Exception e) { }
    }


public void paint(Graphics g) {
}

    public void update(Graphics g) {
       h.setColor(Color.white);
       // Everything is drawn 50 pixels in; the final drawImage at -50,-50 cancels that offset.
       h.fillRect(0,0,700,460);

       // this is an array of the different stones on the screen
       Stone [][] stones = new Stone[30][18];

       for(int x=0; x<30; x++) {
         for(int y=0; y<18; y++) {
            if(screen[x][y]==1) {
                 h.drawImage(stonei,50+x*20,50+y*20,this);
                 // create the new stone on the field
                 stones[x][y] = getStone(x,y,1);
            } else if(screen[x][y]==2) {
                 h.drawImage(hole,50+x*20,50+y*20,this);
            } else if(screen[x][y]==3) {
                 h.drawImage(ball,50+x*20,50+y*20,this);
            } else if(screen[x][y]==4) {
                  h.drawImage(pickup,50+x*20,50+y*20,this);
            }
          }
        }

        if(cx1>=0 && cy1>=0) {
            // add the oldest placed stone to the array of stones
            stones[cx1][cy1] = getStone(cx1,cy1,2);
            h.drawImage(stonei,cx1*20+50,cy1*20+50,this);
        }
        if(cx2>=0 && cy2>=0) {
            // add the middle placed stone to the array of stones
            stones[cx2][cy2] = getStone(cx2,cy2,2);
            h.drawImage(stonei,cx2*20+50,cy2*20+50,this);
        }
        if(cx3>=0 && cy3>=0) {
            // add the latest placed stone to the array of stones
            stones[cx3][cy3] = getStone(cx3,cy3,2);
            h.drawImage(stonei,cx3*20+50,cy3*20+50,this);
        }

        // this is the temporary ball list
        BallHolder bh1 = new BallHolder();

        // move the balls and check for collisions
        for(int i=0; i < bh.ball.length; i++) {
           double ox = bh.ball[i].x;
           double oy = bh.ball[i].y;
           double xd = bh.ball[i].xdrift;
           double yd = bh.ball[i].ydrift;
           // The segment this ball travels in this frame.
           Side s1 = new Side(bh.ball[i].x,bh.ball[i].y,bh.ball[i].x+bh.ball[i].xdrift,bh.ball[i].y+bh.ball[i].ydrift);
           PointHolder ph = new PointHolder();

           for(int x=0; x<30; x++)
              for(int y=0; y<18; y++) {
                  if(stones[x][y]!=null) {
                      Stone st = stones[x][y];
                      Point p;
                      p = st.s1.cut(s1);
                      // Keep only crossings strictly inside both segments; touching an endpoint
                      // does not count.
                      if(p.r>0 && p.r<1 && p.s>0 && p.s<1)
                         ph.add(p);
                      p = st.s2.cut(s1);
                      if(p.r>0 && p.r<1 && p.s>0 && p.s<1)
                         ph.add(p);
                      p = st.s3.cut(s1);
                      if(p.r>0 && p.r<1 && p.s>0 && p.s<1)
                         ph.add(p);
                      p = st.s4.cut(s1);
                      if(p.r>0 && p.r<1 && p.s>0 && p.s<1)
                         ph.add(p);
                  }
              }

           // d starts at 1, so the crossing with the smallest s is taken as the first hit.
           double d = 1;
           Point p = null;
           int l = ph.points.length;
           for(int j=0; j<l; j++) {
              if(ph.points[j].s < d) {
                  p = ph.points[j];
                  d = ph.points[j].s;
              }
           }

           boolean dref = false;
           boolean refl = false;
           int score = 0;

           if(p!=null) {
              Side s2 = p.target;
              Side s3 = s2.getNormal();

              Point coord = (new Side(p.x,p.y,s2.x2,s2.y2)).getCoord(new Point(ox,oy),s3);

              // A result of (-1,-1) means no bounce, and the ball moves straight on.
              if(coord.x!=-1 || coord.y!=-1) {
                 dref = true;

                 double d1 = Math.sqrt( (ox-p.x)*(ox-p.x)+(oy-p.y)*(oy-p.y) );

                 // what is the direction of the vector?
                 double xd1 = -coord.x*(s2.x2-p.x) + coord.y*(s3.x2-s3.x1);
                 double yd1 = -coord.x*(s2.y2-p.y) + coord.y*(s3.y2-s3.y1);

                 if(s2!=null && s2.stone!=null)
                    score+=s2.stone.value;

                 // length of the new direction and the distance left after the hit
                 double d2 = Math.sqrt(xd1*xd1+yd1*yd1);

                 // Travel left after the hit. At speed 3 with the hit 1 pixel away, the ball goes
                 // on 2 pixels.
                 double d3 = Math.sqrt(xd*xd+yd*yd)-d1;

                 if(dref) {
                    // simply change the position of the ball
                    if(refl==false) {
                       bh.ball[i].x = p.x+xd1*d3/d2;
                       bh.ball[i].y = p.y+yd1*d3/d2;

                       // Rescale the drift back to speed 3.
                       bh.ball[i].xdrift = xd1/d2*3;
                       bh.ball[i].ydrift = yd1/d2*3;
                    }

                 }
              }

           }

           if(refl==false && dref==false) {
              bh.ball[i].x+=bh.ball[i].xdrift;
              bh.ball[i].y+=bh.ball[i].ydrift;
           }

           // The cast binds before the division. The bounds check below guards indexing, since
           // (int)-0.5 is 0.
           int px = (int) bh.ball[i].x/20;
           int py = (int) bh.ball[i].y/20;
           if(!(bh.ball[i].x < 0) &&
              !(bh.ball[i].y < 0) &&
              !(bh.ball[i].x >= 600) &&
              !(bh.ball[i].y >= 360)) {

              // this is a hole. The ball is removed
              if(screen[px][py]==2) {
                 bh.ball[i].removed = true;
              } else
              // if the ball enters another ball
              if(screen[px][py]==3) {
                 // release the resting ball in a random direction
                 double angle = Math.random()*Math.PI*2;
                 Ball b = new Ball(px*20+10,py*20+10,Math.sin(angle)*3,Math.cos(angle)*3);
                 bh1.add(b);
                 // Clearing the cell makes a resting ball release only once.
                 screen[px][py] = 0;
              } else if(screen[px][py]==4) {
                  pickups--;
                  screen[px][py] = 0;
              }
           } else {
              bh.ball[i].removed = true;
           }
        }

        // remove the balls that are in holes or have left the field
        for(int i=bh.ball.length-1; i>=0; i--) {
           if(bh.ball[i].removed) {
              bh.remove(bh.ball[i]);
           }
        }

        // add the new balls the we made
        for(int i=0; i<bh1.ball.length; i++)
           bh.add(bh1.ball[i]);

        h.setColor(Color.blue);
        for(int i=0; i<bh.ball.length; i++)
           h.fillOval(50+(int)bh.ball[i].x-2,50+(int)bh.ball[i].y-2,4,4);

        h.setColor(Color.red);
        // Win is checked first, so clearing the last pickup wins even with no balls left.
        if(pickups==0) {
            h.drawString("You have won!",100,100);
        } else if(bh.ball.length==0) {
            h.drawString("You have lost!",100,100);
        } else {
            h.drawString("Pickups: "+pickups,100,100);
        }

        g.drawImage(img,-50,-50,this);
        paint(g);
    }

    // this method creates a stone
    public Stone getStone(int x, int y, int t) {
       // Four sides of the cell square: top, right, bottom, left. Cell (2,1) spans x 40 to 60 and
       // y 20 to 40.
       Side s1 = new Side(x*20,y*20,x*20+20,y*20+0);
       Side s2 = new Side(x*20+20,y*20,x*20+20,y*20+20);
       Side s3 = new Side(x*20+20,y*20+20,x*20+0,y*20+20);
       Side s4 = new Side(x*20,y*20+20,x*20+0,y*20+0);

       Stone s = new Stone(t,s1,s2,s3,s4);

       // Each side links back to its stone so a hit can read the stone's value.
       s1.stone = s;
       s2.stone = s;
       s3.stone = s;
       s4.stone = s;

       return(s);
    }
}
