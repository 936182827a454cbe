/*
 * Runs a breakout game across a 3x3 map of screens, each holding a 5x5 block of stones, with a
 * paddle that orbits the centre at an angle set by the mouse. Each repaint calls update, which
 * draws the current screen into an off-screen image and moves the ball one unit along its heading.
 * The ball reflects off the nearest stone or paddle edge it crosses, and when it wraps past an
 * edge the game switches screens. buildpanel, called on mouse moves, and update both use the
 * paddle sides and are both synchronized, so a frame never sees a half-rebuilt paddle. Game
 * coordinates run 0..400 and are drawn shifted by +100 into the image, which is then blitted at
 * -100.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

class BCanvas extends Canvas {

    BreakAround2 bar;

    /**
     * Stone images by hit count: a stone with value k is drawn with the k-th image.
     */
    Image one,two,three,four,five;

    /**
     * Graphics of the 800x600 off-screen image; each frame is composed here before a single blit.
     */
    Graphics offscreen;

    /**
     * One 5x5 stone block per screen, numbered 1 to 9 row by row across the 3x3 map; all nine
     * occupy the same on-screen square.
     */
    Stone[][] grid1 = new Stone[5][5];
    Stone[][] grid2 = new Stone[5][5];
    Stone[][] grid3 = new Stone[5][5];
    Stone[][] grid4 = new Stone[5][5];
    Stone[][] grid5 = new Stone[5][5];
    Stone[][] grid6 = new Stone[5][5];
    Stone[][] grid7 = new Stone[5][5];
    Stone[][] grid8 = new Stone[5][5];
    Stone[][] grid9 = new Stone[5][5];

    /**
     * Current screen, 1..9 in row-major order (1 top-left, 5 centre, 9 bottom-right); play starts
     * in the centre, which has no walls.
     */
    int curscreen = 5;

    double mousex,alpha;
    /**
     * Paddle edges: panel1 is the inner face at radius 180, panel2 the outer face at radius 190,
     * and panel3 and panel4 the short ends.
     */
    Side panel1,panel2,panel3,panel4;
    Image img;

    double xpos,ypos;
    /**
     * Ball heading as a unit vector, so each frame the ball covers exactly one unit, including the
     * part after a rebound.
     */
    double xdrift,ydrift;

    /**
     * Set once the ball leaves the map through a walled edge; it stops screen changes and the
     * normal per-frame advance.
     */
    boolean lost = false;

    public BCanvas(BreakAround2 bar) {
        this.bar = bar;
        resize(400,440);

        // The canvas is not yet displayable here, so its own createImage would return null; the
        // image comes from a packed frame instead.
        img = new ImFrame().img;

        offscreen = img.getGraphics();
        one = BreakAround2.getImage("one.gif");
        two = BreakAround2.getImage("two.gif");
        three = BreakAround2.getImage("three.gif");
        four = BreakAround2.getImage("four.gif");
        five = BreakAround2.getImage("five.gif");

        build();

        // mx 50 gives alpha = -pi/2 + pi/4, placing the paddle up and to the right of the centre.
        buildpanel(50);

        xpos = 200;
        ypos = 300;

        // Heading 0.01 rad right of straight up, about (0.01, -0.99995), so the ball starts on a
        // slightly tilted path toward the stones above it.
        xdrift = Math.cos(-Math.PI/2+0.01);
        ydrift = Math.sin(-Math.PI/2+0.01);

    }

    /**
     * Rebuilds the paddle for mouse x mx as the four edges of a 40 by 10 box on a circle about
     * (200,200).
     */
    public synchronized void buildpanel(int mx) {
        mousex = mx;

        // Maps mx in 0..400 to a full turn starting at the top: 0 gives -pi/2 (top), 100 gives 0
        // (right), 200 gives pi/2 (bottom).
        alpha = (-1.0*Math.PI/2) + (mx/400.0)*Math.PI*2;

        double ac = Math.cos(alpha);
        double as = Math.sin(alpha);

        // The paddle extends 40 units from its anchor point along this direction, a quarter turn
        // back from the radius.
        double alphasec = alpha - Math.PI/2;
        double bc = Math.cos(alphasec);
        double bs = Math.sin(alphasec);

        panel1 = new Side(200+ac*180,200+as*180,200+ac*180 + bc*40,200+as*180 + bs*40);
        panel2 = new Side(200+ac*190,200+as*190,200+ac*190 + bc*40,200+as*190 + bs*40);

        // panel3 joins the two start points and panel4 the two end points, closing the box; both
        // are 10 long.
        panel3 = new Side(200+ac*180,200+as*180,200+ac*190,200+as*190);
        panel4 = new Side(200+ac*180 + bc*40,200+as*180 + bs*40,200+ac*190 + bc*40,200+as*190 + bs*40);

    }

    /**
     * Each grid gets its own stones, so hits on one screen leave the others unchanged.
     */
    public void build() {
        for(int a=0;a<5;a++) {
            for(int b=0;b<5;b++) {

                grid1[a][b] = getStone(a,b);

                grid2[a][b] = getStone(a,b);
                grid3[a][b] = getStone(a,b);
                grid4[a][b] = getStone(a,b);
                grid5[a][b] = getStone(a,b);
                grid6[a][b] = getStone(a,b);
                grid7[a][b] = getStone(a,b);
                grid8[a][b] = getStone(a,b);
                grid9[a][b] = getStone(a,b);
            }
        }
    }

    /**
     * Creates a 20x20 stone at column x, row y of a block whose corner is (150,150); e.g. (2,1)
     * spans x 190..210, y 170..190. Sides run clockwise from the top edge, and each points back to
     * the stone so that a hit side can decrement it.
     */
    public Stone getStone(int x,int y) {
        // Hit count 1..5: Math.random()*5 lies in [0,5), truncates to 0..4, plus one.
        int val = (int)(Math.random()*5)+1;
        double fx = 150+x*20;
        double fy = 150+y*20;
        Side side1 = new Side(fx,fy,fx+20,fy+0);
        Side side2 = new Side(fx+20,fy,fx+20,fy+20);
        Side side3 = new Side(fx+20,fy+20,fx+0,fy+20);
        Side side4 = new Side(fx,fy+20,fx+0,fy+0);
        Stone stone = new Stone(val,side1,side2,side3,side4);
        side1.stone = stone;
        side2.stone = stone;
        side3.stone = stone;
        side4.stone = stone;
        return stone;
    }

    /**
     * Draws nothing; update is overridden, so repaint requests reach update directly without the
     * default clear-then-paint.
     */
    public void paint(Graphics g) {

    }
    public synchronized void update(Graphics gr) {
        offscreen.setColor(Color.white);
        // Only the 600x600 corner is cleared; the game area 0..400 lands at 100..500 in the image.
        offscreen.fillRect(0,0,600,600);
        offscreen.setColor(Color.red);

        // A screen has a wall on each side where the 3x3 map has no neighbouring screen.
        int leftwall=0,rightwall=0,upwall=0,downwall=0;

        if(curscreen==1) {
            leftwall = 1;
            upwall = 1;
            rightwall = 0;
            downwall = 0;
        } else if(curscreen==2) {
            leftwall = 0;
            upwall = 1;
            rightwall = 0;
            downwall = 0;
        } else if(curscreen==3) {
            leftwall = 0;
            upwall = 1;
            rightwall = 1;
            downwall = 0;
        }
        if(curscreen==4) {
            leftwall = 1;
            upwall = 0;
            rightwall = 0;
            downwall = 0;
        } else if(curscreen==5) {
            leftwall = 0;
            upwall = 0;
            rightwall = 0;
            downwall = 0;
        } else if(curscreen==6) {
            leftwall = 0;
            upwall = 0;
            rightwall = 1;
            downwall = 0;
        }
        if(curscreen==7) {
            leftwall = 1;
            upwall = 0;
            rightwall = 0;
            downwall = 1;
        } else if(curscreen==8) {
            leftwall = 0;
            upwall = 0;
            rightwall = 0;
            downwall = 1;
        } else if(curscreen==9) {
            leftwall = 0;
            upwall = 0;
            rightwall = 1;
            downwall = 1;
        }

        // Walls are 10-wide red strips that are only drawn, not collided with; crossing a walled
        // edge loses the game.
        if(leftwall!=0) offscreen.fillRect(100,100,10,400);
        if(rightwall!=0) offscreen.fillRect(490,100,10,400);
        if(upwall!=0) offscreen.fillRect(100,100,400,10);
        if(downwall!=0) offscreen.fillRect(100,490,400,10);

        for(int a=0;a<5;a++) {
            for(int b=0;b<5;b++) {
                int k=0;

                if(curscreen==1) k = grid1[a][b].value;
                else if(curscreen==2) k = grid2[a][b].value;
                else if(curscreen==3) k = grid3[a][b].value;
                else if(curscreen==4) k = grid4[a][b].value;
                else if(curscreen==5) k = grid5[a][b].value;
                else if(curscreen==6) k = grid6[a][b].value;
                else if(curscreen==7) k = grid7[a][b].value;
                else if(curscreen==8) k = grid8[a][b].value;
                else if(curscreen==9) k = grid9[a][b].value;
                
                // Stones at zero are destroyed: they are neither drawn nor tested for collisions
                // below.
                if(k>0) {
                    if(k==1) offscreen.drawImage(one,250+a*20,250+b*20,this);
                    else if(k==2) offscreen.drawImage(two,250+a*20,250+b*20,this);
                    else if(k==3) offscreen.drawImage(three,250+a*20,250+b*20,this);
                    else if(k==4) offscreen.drawImage(four,250+a*20,250+b*20,this);
                    else if(k==5) offscreen.drawImage(five,250+a*20,250+b*20,this);
                }
            }
        }

        // Traces the paddle outline inner-start, inner-end, outer-end, outer-start, with the +100
        // image offset.
        Polygon poly = new Polygon();
        poly.addPoint((int)panel1.x1+100,(int)panel1.y1+100);
        poly.addPoint((int)panel4.x1+100,(int)panel4.y1+100);
        poly.addPoint((int)panel4.x2+100,(int)panel4.y2+100);
        poly.addPoint((int)panel2.x1+100,(int)panel2.y1+100);
        offscreen.setColor(Color.blue);
        offscreen.drawPolygon(poly);

        // This frame's whole move as a segment; its parameter s is 0 at the ball and 1 one unit
        // ahead, so s is also the distance travelled.
        Side ballpath = new Side(xpos,ypos,xpos+xdrift,ypos+ydrift);

        PointHolder ph = new PointHolder();
        for(int a=0;a<5;a++) {
            for(int b=0;b<5;b++) {

                Stone stone=null;

                if(curscreen==1) stone = grid1[a][b];
                else if(curscreen==2) stone = grid2[a][b];
                else if(curscreen==3) stone = grid3[a][b];
                else if(curscreen==4) stone = grid4[a][b];
                else if(curscreen==5) stone = grid5[a][b];
                else if(curscreen==6) stone = grid6[a][b];
                else if(curscreen==7) stone = grid7[a][b];
                else if(curscreen==8) stone = grid8[a][b];
                else if(curscreen==9) stone = grid9[a][b];
                    
                if(stone.value>0) {
                    Point p1 = stone.side1.cut(ballpath);
                    // Strict bounds keep only crossings inside both the edge (r) and this step
                    // (s); a touch exactly at an endpoint does not count.
                    if(p1.r>0&&p1.r<1&&p1.s>0&&p1.s<1) ph.add(p1);
                    Point p2 = stone.side2.cut(ballpath);
                    if(p2.r>0&&p2.r<1&&p2.s>0&&p2.s<1) ph.add(p2);
                    Point p3 = stone.side3.cut(ballpath);
                    if(p3.r>0&&p3.r<1&&p3.s>0&&p3.s<1) ph.add(p3);
                    Point p4 = stone.side4.cut(ballpath);
                    if(p4.r>0&&p4.r<1&&p4.s>0&&p4.s<1) ph.add(p4);
                }
            }
        }

        Point p = panel1.cut(ballpath);
        if(p.r>0&&p.r<1&&p.s>0&&p.s<1) ph.add(p);
        p = panel2.cut(ballpath);
        if(p.r>0&&p.r<1&&p.s>0&&p.s<1) ph.add(p);
        p = panel3.cut(ballpath);
        if(p.r>0&&p.r<1&&p.s>0&&p.s<1) ph.add(p);
        p = panel4.cut(ballpath);
        if(p.r>0&&p.r<1&&p.s>0&&p.s<1) ph.add(p);

        // Picks the crossing nearest the ball; starting min at 1 matches the s<1 filter above.
        double min = 1;
        Point collidept = null;
        for(int c=0,len=ph.points.length;c<len;c++)
            if(ph.points[c].s<min) {
                collidept = ph.points[c];
                min = ph.points[c].s;
            }

        boolean rebounded = false;
        
        if(collidept!=null) {

            Side normside = collidept.target;
            // Perpendicular to the hit edge from its start point: (0,1) for a horizontal edge,
            // otherwise (1, -dx/dy), not unit length.
            Side normal = normside.getNormal();

            // Tangent from the hit point to the edge's end; together with the normal it forms the
            // basis used to reflect the motion.
            Side opppath = new Side(collidept.x, collidept.y, normside.x2, normside.y2);

            // Writes the vector from the hit point back to the ball as fx*tangent + fy*normal in
            // pfix.x and pfix.y; (-1,-1) signals a degenerate basis.
            Point pfix = opppath.getCoord(new Point(xpos,ypos),normal);
            if(pfix.x!=-1||pfix.y!=-1) {
                // Distance already travelled to the hit point; since the heading is a unit vector,
                // this equals the hit's s.
                double dist = Math.sqrt( (xpos - collidept.x) * (xpos - collidept.x) + (ypos - collidept.y) * (ypos - collidept.y));

                // Negating the tangent part and keeping the normal part mirrors the motion across
                // the edge, turning the backward vector to the ball into the outgoing vector, also
                // of length dist.
                double xd2 = -1*pfix.x * (normside.x2 - collidept.x) + pfix.y * (normal.x2 - normal.x1);
                double yd2 = -1*pfix.x * (normside.y2 - collidept.y) + pfix.y * (normal.y2 - normal.y1);

                rebounded = true;

                if(normside!=null)
                    if(normside.stone!=null)
                        normside.stone.value--;

                // On the long paddle faces, spin is added along the edge in proportion to the
                // hit's distance from the face centre (20 of 40): a hit 30 along with dist 0.5
                // adds 10*0.5/10 = 0.5 of the unit edge direction.
                if(normside==panel1) {
                    double tempdist = Math.sqrt( (collidept.x-panel1.x1)*(collidept.x-panel1.x1) + (collidept.y-panel1.y1)*(collidept.y-panel1.y1) );
                    double xdelta = (normside.x2-normside.x1) / 40;
                    double ydelta = (normside.y2-normside.y1) / 40;
                    xd2 += (tempdist-20)*dist*xdelta/10;
                    yd2 += (tempdist-20)*dist*ydelta/10;
                }
                if(normside==panel2) {
                    double tempdist = Math.sqrt( (collidept.x-panel2.x1)*(collidept.x-panel2.x1) + (collidept.y-panel2.y1)*(collidept.y-panel2.y1) );
                    double xdelta = (normside.x2-normside.x1) / 40;
                    double ydelta = (normside.y2-normside.y1) / 40;
                    xd2 += (tempdist-20)*dist*xdelta/10;
                    yd2 += (tempdist-20)*dist*ydelta/10;
                }
                // The short ends get the same treatment around their centre (5 of 10), scaled by 5
                // instead of 10.
                if(normside==panel3) {
                    double tempdist = Math.sqrt( (collidept.x-panel3.x1)*(collidept.x-panel3.x1) + (collidept.y-panel3.y1)*(collidept.y-panel3.y1) );
                    double xdelta = (normside.x2-normside.x1) / 10;
                    double ydelta = (normside.y2-normside.y1) / 10;
                    xd2 += (tempdist-5)*dist*xdelta/5;
                    yd2 += (tempdist-5)*dist*ydelta/5;
                }
                if(normside==panel4) {
                    double tempdist = Math.sqrt( (collidept.x-panel4.x1)*(collidept.x-panel4.x1) + (collidept.y-panel4.y1)*(collidept.y-panel4.y1) );
                    double xdelta = (normside.x2-normside.x1) / 10;
                    double ydelta = (normside.y2-normside.y1) / 10;
                    xd2 += (tempdist-5)*dist*xdelta/5;
                    yd2 += (tempdist-5)*dist*ydelta/5;
                }
                double xdd2 = Math.sqrt(xd2*xd2+yd2*yd2);
                xd2 = xd2 / xdd2;
                yd2 = yd2 / xdd2;

                // Unused part of this frame's unit step, spent along the new heading from the hit
                // point; e.g. dist 0.3 leaves 0.7.
                double remain = 1 - dist;

                xpos = collidept.x + remain*xd2;
                ypos = collidept.y + remain*yd2;

                xdrift = xd2;
                ydrift = yd2;
            }
        }

        boolean left = false, right = false, up = false, down = false;

        // Leaving an edge wraps the ball to the opposite side, which means entering the
        // neighbouring screen; leaving through a walled edge ends the game instead.
        if(xpos<0) {
            xpos = 400;
            left = true;
            if(leftwall!=0) lost = true;
        }

        if(ypos<0) {
            ypos = 400;
            up = true;
            if(upwall!=0) lost = true;
        }

        if(xpos>400) {
            xpos = 0;
            right = true;
            if(rightwall!=0) lost = true;
        }

        if(ypos>400) {
            ypos = 0;
            down = true;
            if(downwall!=0) lost = true;
        }

        offscreen.setColor(Color.blue);
        // Walls cover every edge that has no neighbour, so while not lost the moved cell stays
        // within 0..2 on both axes.
        if(!lost) {
            boolean[][] execute = new boolean[3][3];
            int cc=0;

            int x=0,y=0;
            // Converts curscreen to its map cell, column x and row y, counting 1..9 row by row.
            for(int a1=0;a1<3;a1++) {
                for(int b1=0;b1<3;b1++) {
                    cc++;
                    if(cc==curscreen) {
                        x = b1;
                        y = a1;
                    }
                }
            }

            // A corner exit can set two flags in one frame, e.g. leaving 5 through the right and
            // bottom edges moves to 9.
            if(down) y++;
            if(up) y--;
            if(right) x++;
            if(left) x--;
            execute[x][y] = true;
            cc = 0;
            // Turns the marked cell back into a screen number; e.g. leaving 5 to the right gives
            // column 2, row 1, so 6.
            for(int a1=0;a1<3;a1++) {
                for(int b1=0;b1<3;b1++) {
                    cc++;
                    if(execute[b1][a1]) curscreen = cc;
                }
            }
        } else offscreen.drawString("You have lost!",120,120);
        // The game is won only when every stone on all nine screens is at zero.
        boolean won = true;
        for(int a=0;a<5;a++)
            for(int b=0;b<5;b++) {
                if(grid1[a][b].value>0) won = false;
                if(grid2[a][b].value>0) won = false;
                if(grid3[a][b].value>0) won = false;
                if(grid4[a][b].value>0) won = false;
                if(grid5[a][b].value>0) won = false;
                if(grid6[a][b].value>0) won = false;
                if(grid7[a][b].value>0) won = false;
                if(grid8[a][b].value>0) won = false;
                if(grid9[a][b].value>0) won = false;
            }
        offscreen.setColor(Color.blue);
        if(won) offscreen.drawString("You have won!",120,120);
        offscreen.fillOval((int)xpos-3+100,(int)ypos-3+100,6,6);

        // A rebound has already moved the ball this frame; otherwise it advances one full unit.
        if(!rebounded&&!won&&!lost) {
            xpos += xdrift;
            ypos += ydrift;
        }

        // Drawing at -100,-100 cancels the +100 offset, so game coordinate (0,0) lands at the
        // canvas origin.
        gr.drawImage(img,-100,-100,this);
        paint(gr);
    }

}
