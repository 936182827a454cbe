/*
 * Runs a ball game on an AWT panel. The constructor places an Engine view inside the panel and
 * starts a thread. Its run method loads a 20 by 20 byte level, adds floor tiles, a ring of border
 * blocks and the level's objects to the engine, and then loops. Each pass aims the engine's view
 * at the ball, repaints, waits 100 ms and undoes the view moves, then advances the ball along its
 * drift vector and bounces it off the nearest block edge it crosses. handleEvent changes the view
 * angles and distance, raises XPanel objects and starts the ball; the loop and the event thread
 * share these fields without locking.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Image;
import java.awt.Panel;
import java.io.InputStream;

class Game extends Panel implements Runnable {

    Engine eng;
    Thread t;
    String level = "";

    /**
     * mx and my are the grid size in cells and size is a cell's edge in world units, so cell index
     * n spans n*40 to n*40+40.
     */
    final static int mx = 20, my = 20, size = 40;
    /**
     * screen is indexed [n][i] and filled row by row from the level stream; run turns n into world
     * x and i into world y.
     */
    int[][] screen = new int[my][mx];

    /**
     * groups and stones use the same [x cell][y cell] indices, with the border at 0 and mx and
     * level cell (n, i) stored at (n+1, i+1).
     */
    Group[][] bgroups = new Group[my + 2][mx + 2];

    Group[][] groups = new Group[my + 2][mx + 2];

    Kugel kug;
    int xstart, ystart;
    /**
     * xpos, ypos is the ball centre in world units and xdrift, ydrift its step per frame; each
     * moving frame adds 0.1 to ydrift.
     */
    double xpos, ypos, xdrift, ydrift;

    int points;
    int lifes = 3;

    Image ground;
    Image stone1;
    Image stone2;
    Image stone3;
    Image stone4;
    Image stone5;
    /**
     * Every non-null entry is tested against the ball's path on each frame.
     */
    Stone[][] stones = new Stone[my + 2][mx + 2];


    int panels;
    XPanel[] xpanels;


    int mode;

    /**
     * Distance from the ball to the view target, changed in steps of 10 by '+' and '-'.
     */
    int dist = 250;

    /**
     * Last seen panel size, so the engine is reshaped only when the size changes.
     */
    int ax = 400, ay = 440;

    boolean running = true;

    boolean started = false;

    boolean youlost = false;

    /**
     * Holds the score from the moment lives reached 0, so the loss message keeps showing that
     * score.
     */
    int pointsb;

    public Game(String level) {
        resize(400, 480);
        setLayout(null);
        this.level = level;
        eng = new Engine();
        add(eng);
        eng.reshape(0, 80, 400, 400);
        show();
        t = new Thread(this);
        t.start();
    }


    /**
     * Returns false for every event, so each one still goes on to default handling after these
     * fields are set.
     */
    public boolean handleEvent(Event e) {
        if (e.id == Event.WINDOW_DESTROY) {
            running = false;
            hide();
        }
        if (e.id == Event.KEY_PRESS || e.id == Event.KEY_ACTION) {
            // Escape: the loop ends after the current frame and XPinball.app2.p1 is shown again.
            if (e.key == Event.ESCAPE) {
                running = false;
                this.hide();
                XPinball.app2.p1.show();
            }
            if (e.key == Event.LEFT) left();
            if (e.key == Event.RIGHT) right();
            if (e.key == Event.UP) down();
            if (e.key == Event.DOWN) up();
            // Enter sets started; until then the ball neither moves nor falls.
            if (e.key == Event.ENTER) started = true;
            if (e.key == 'y') rightaction();
            if (e.key == 'm') leftaction();
            if (e.key == '+') dist += 10;
            if (e.key == '-') dist -= 10;
        }
        return false;
    }


    /**
     * alpha turns the view around the ball and beta tilts it; pi/2 puts the view target along +y
     * from the ball.
     */
    double alpha = Math.PI / 2;
    double beta = Math.PI / 4;

    /**
     * Each press turns by PI/90, two degrees; mode is only read here, so it stays 0 and every turn
     * applies.
     */
    public void left() {
        if (mode == 0) alpha -= Math.PI / 90;
    }


    public void right() {
        if (mode == 0) alpha += Math.PI / 90;
    }

    public void up() {
        if (mode == 0) beta -= Math.PI / 90;
    }

    public void down() {
        if (mode == 0) beta += Math.PI / 90;
    }


    /**
     * Raises each XPanel whose right flag is false, that is, each one built from a code 6 cell.
     */
    public void leftaction() {
        for (int n = 0; n < panels; n++) {
            if (xpanels[n].right == false) xpanels[n].up();
        }
    }


    /**
     * Raises each XPanel whose right flag is true, that is, each one built from a code 5 cell.
     */
    public void rightaction() {
        for (int n = 0; n < panels; n++) {
            if (xpanels[n].right == true) xpanels[n].up();
        }
    }


    /**
     * Loading, scene building and the game loop all run on this thread; the loop ends only when
     * running is cleared by Escape or window close.
     */
    public void run() {

        eng.setStatus("loading landcape");
        try {
            InputStream in = XPinball.getInputStream(level);
            // A short stream gives -1 from read(), which matches no cell code, so the rest of the
            // grid stays empty; codes 5 and 6 in the cells that become objects are counted first
            // so xpanels can be sized.
            for (int n = 0; n < my; n++) {
                for (int i = 0; i < mx; i++) {
                    screen[n][i] = in.read();
                    if ((screen[n][i] == 5 || screen[n][i] == 6) && n < mx - 1 && i < my - 1) panels++;
                }
            }
            in.close();
        } catch (Exception e) {
            System.out.println("e: " + e + " lev: " + level);
        }
        // panels holds the count from the read loop, which uses the same bounds as the object loop
        // below, so there is one slot per panel placed.
        xpanels = new XPanel[panels];


        // Floor tiles cover indices 0 to mx on both axes, the same span as the border ring.
        for (int n = 0; n < my + 1; n++) {
            eng.setStatus("ground row " + n);
            for (int i = 0; i < mx + 1; i++) {
                bgroups[n][i] = ObjectGenerator.getBoden();
                bgroups[n][i].transform(n * size, i * size, 0);
                eng.add(bgroups[n][i]);
            }
        }


        // Row y=0 blocks are built with type 1 and row y=my blocks with type 0, unlike every other
        // border block.
        for (int n = 0; n < mx + 1; n++) {
            eng.setStatus("surrounding horizontal");
            groups[n][0] = ObjectGenerator.getStone(Color.blue);
            eng.add(groups[n][0]);
            groups[n][0].transform(n * size, 0, 0);
            stones[n][0] = getStone(n, 0, 1);

            groups[n][my] = ObjectGenerator.getStone(Color.blue);
            groups[n][my].transform(n * size, my * size, 0);
            eng.add(groups[n][my]);
            stones[n][my] = getStone(n, my, 0);

        }

        // Side columns fill y from 1 to my-1, since the rows above already set the corners.
        for (int n = 0; n < my - 1; n++) {
            eng.setStatus("surrounding vertical");
            groups[0][1 + n] = ObjectGenerator.getStone(Color.blue);
            groups[0][1 + n].transform(0, (1 + n) * size, 0);
            eng.add(groups[0][1 + n]);
            stones[0][1 + n] = getStone(0, n + 1, 1);

            groups[mx][1 + n] = ObjectGenerator.getStone(Color.blue);
            groups[mx][1 + n].transform(mx * size, (1 + n) * size, 0);
            eng.add(groups[mx][1 + n]);
            stones[mx][1 + n] = getStone(mx, 1 + n, 1);

        }


        // x is the next free slot in xpanels.
        int x = 0;
        for (int n = 0; n < mx - 1; n++) {

            eng.setStatus("object row " + n);
            for (int i = 0; i < my - 1; i++) {
                // Cells holding byte values 1, 2 and 3 become yellow, red and green blocks of
                // types 1, 2 and 3; these are raw byte values, not the characters '1' to '3'.
                if (screen[n][i] == 1) {

                    groups[1 + n][1 + i] = ObjectGenerator.getStone(Color.yellow);
                    groups[1 + n][1 + i].transform((1 + n) * size, (1 + i) * size, 0);
                    eng.add(groups[1 + n][1 + i]);
                    stones[1 + n][1 + i] = getStone(1 + n, 1 + i, 1);
                } else if (screen[n][i] == 2) {

                    groups[1 + n][1 + i] = ObjectGenerator.getStone(Color.red);
                    groups[1 + n][1 + i].transform((1 + n) * size, (1 + i) * size, 0);
                    eng.add(groups[1 + n][1 + i]);
                    stones[1 + n][1 + i] = getStone(1 + n, 1 + i, 2);
                } else if (screen[n][i] == 3) {

                    groups[1 + n][1 + i] = ObjectGenerator.getStone(Color.green);
                    groups[1 + n][1 + i].transform((1 + n) * size, (1 + i) * size, 0);
                    eng.add(groups[1 + n][1 + i]);
                    stones[1 + n][1 + i] = getStone(1 + n, 1 + i, 3);
                } else if (screen[n][i] == 4) {
                    // The ball starts at the centre of its cell: code 4 at n=2, i=5 gives xstart
                    // 140 and ystart 260. The level needs such a cell, since kug is moved on each
                    // moving frame; with several, the last one scanned sets the start.
                    xstart = (1 + n) * size + 20;
                    ystart = (1 + i) * size + 20;    // start position
                    xpos = xstart;
                    ypos = ystart;
                    xdrift = 0;
                    Vektor drift = new Vektor((short) xpos, (short) ypos, 20);
                    kug = new Kugel(Color.blue, Color.blue, drift, 15);
                    eng.add(kug);
                } else if (screen[n][i] == 5) {
                    xpanels[x] = new XPanel((1 + n) * size, (1 + i) * size, true, this);
                    x++;
                    screen[n][i] = 0;
                } else if (screen[n][i] == 6) {
                    xpanels[x] = new XPanel((1 + n) * size, (1 + i) * size, false, this);
                    x++;
                    screen[n][i] = 0;
                }

            }
        }


        // Here drift is the view anchor; the loop updates only its x and y, so its third
        // coordinate keeps what the constructor set.
        Vektor drift = new Vektor((short) xpos, (short) ypos, 200);
        Vektor ray = new Vektor(0, 0, 0);

        eng.setStatus("running");

        while (running) {
            // size() is the Component method returning the panel's Dimension, not the int field
            // size.
            Dimension dim = this.size();
            if (dim.width != ax || dim.height != ay) {
                ax = dim.width;
                ay = dim.height;
                eng.reshape(0, size, ax, ay - size);
            }

            drift.x = xpos;
            drift.y = ypos;

            // Example: with alpha pi/2 and dist 250, ray is about (0, 250), so the view target
            // lies 250 units along +y from the ball.
            ray.x = dist * Math.cos(alpha);
            ray.y = dist * Math.sin(alpha);

            double p2tx = drift.x + ray.x;
            double p2ty = drift.y + ray.y;
            double p2tz = drift.z + ray.z;

            double helpa = alpha;
            double helpb = beta;

            // The scene is shifted so the target sits at the origin, then turned and tilted before
            // painting.
            eng.transform(-p2tx, -p2ty, -p2tz);
            double pi2 = Math.PI * 2;

            // view angle turned by half a circle, kept local so the camera is restored exactly
            double turn = helpa + pi2 / 2;
            if (turn > pi2) turn = turn - pi2;

            eng.rotLeft(-turn);
            eng.rotUp(helpb);

            eng.setOn();
            eng.repaint();


            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }

            // The moves are undone in exactly the reverse order, because rotations and
            // translations do not commute and any other order would not return the scene to where
            // it started.
            eng.setOff();
            eng.rotUp(-helpb);
            eng.rotLeft(turn);
            eng.transform(p2tx, p2ty, p2tz);

            // vec is the path of the ball centre for this frame; only the centre is tested, not
            // the ball's radius.
            Side vec = new Side(xpos, ypos, xpos + xdrift, ypos + ydrift);

            boolean lived = false;

            PointHolder tp = new PointHolder();


            for (int n = 0; n < mx + 2; n++) {
                for (int i = 0; i < my + 2; i++) {
                    if (stones[n][i] != null) {
                        Stone st = stones[n][i];
                        Point p = st.s1.cut(vec);
                        // Only crossings strictly inside both segments, with r and s between 0 and
                        // 1, count, so touching an end point does not.
                        if (p.r > 0 && p.r < 1 && p.s > 0 && p.s < 1) {
                            tp.add(p);
                        }
                        p = st.s2.cut(vec);
                        if (p.r > 0 && p.r < 1 && p.s > 0 && p.s < 1) {
                            tp.add(p);
                        }
                        p = st.s3.cut(vec);
                        if (p.r > 0 && p.r < 1 && p.s > 0 && p.s < 1) {
                            tp.add(p);
                        }
                        p = st.s4.cut(vec);
                        if (p.r > 0 && p.r < 1 && p.s > 0 && p.s < 1) {
                            tp.add(p);
                        }
                    }
                }
            }


            // Picks the crossing with the smallest s; spoint starts at 1, so any accepted crossing
            // qualifies, and when two have equal s the first one found wins.
            Point nextpoint = null;
            double spoint = 1;
            int xs = tp.points.length;
            for (int n = 0; n < xs; n++) {
                if (tp.points[n].s < spoint) {
                    nextpoint = tp.points[n];
                    spoint = tp.points[n].s;
                }
            }


            double oldxpos = xpos, oldypos = ypos;

            boolean hitfoundhit = false;

            if (nextpoint != null) {
                Side as = nextpoint.target;
                Side ppl = as.getNormal();
                Side zs = new Side(nextpoint.x, nextpoint.y, as.x2, as.y2);
                Point msz = new Point(xpos, ypos);
                // coord expresses the ball's position along the hit edge and along its normal; the
                // code treats -1 in both parts as no usable result.
                Point coord = zs.getCoord(msz, ppl);

                if (coord.x != -1 || coord.y != -1) {


                    double distr = Math.sqrt((xpos - nextpoint.x) * (xpos - nextpoint.x) + (ypos - nextpoint.y) * (ypos - nextpoint.y));   // distance

                    // Negating the part along the edge and keeping the part along the normal
                    // mirrors the ball's start point across the normal, which gives the outgoing
                    // direction.
                    double nx = -coord.x * (as.x2 - nextpoint.x) + coord.y * (ppl.x2 - ppl.x1);   // reflexion vector
                    double ny = -coord.x * (as.y2 - nextpoint.y) + coord.y * (ppl.y2 - ppl.y1);

                    // Each hit adds the stone's value to points; a stone with value 0 also sends
                    // the ball back to the start, stops it until Enter and takes one life.
                    if (as != null && as.stone != null) {
                        points += as.stone.value;
                        if (as.stone.value == 0) {
                            started = false;
                            lived = true;
                            --lifes;
                            xpos = xstart;
                            ypos = ystart;
                            xdrift = 0;
                            ydrift = 0;

                        }
                    }


                    double nw = Math.sqrt(nx * nx + ny * ny);      // normalizing
                    // r is what is left of this frame's step after reaching the edge: a step of
                    // length 10 that hits an edge 4 away leaves the ball 6 along the new direction
                    // from the hit point.
                    double r = Math.sqrt(xdrift * xdrift + ydrift * ydrift) - distr;       // length
                    nx = nx / nw;
                    ny = ny / nw;                                  // normalizing
                    if (lived == false) {
                        xpos = nextpoint.x + nx * r;
                        ypos = nextpoint.y + ny * r;
                        // After each bounce the speed is set to 10, whatever the incoming speed
                        // was.
                        r = 10;
                        xdrift = nx * r;
                        ydrift = ny * r;
                    }
                    hitfoundhit = true;
                }
            }


            // lived lets this block run once after a lost life even though started is false, so
            // kug is moved back to the start point.
            if (started == true || lived == true) {
                for (int n = 0; n < panels; n++) xpanels[n].move();
                // After a bounce the position is already set, so the step is not added a second
                // time.
                if (hitfoundhit == false) {
                    xpos = xpos + xdrift;              // new position
                    ypos = ypos + ydrift;
                }
                ydrift = ydrift + 0.1;

                // kug is shifted by this frame's change in position, which keeps the drawn ball on
                // xpos, ypos.
                kug.transform((float) (xpos - oldxpos), (float) (ypos - oldypos), 0);
            }
            // The loop keeps running after lives reach 0; only the status text changes.
            if (lifes <= 0) {
                if (youlost == false) {
                    youlost = true;
                    pointsb = points;
                }
                eng.setStatus("You habe lost! Points: " + pointsb);
            } else {
                eng.setStatus("Points: " + points + " Lifes: " + lifes);
            }
        }
    }




    /**
     * Builds the collision square of cell (xx, yy) as four edges running round it; xx=2, yy=3
     * gives corners (80,120) to (120,160), with s1 going from (80,120) to (120,120). Each edge
     * links back to its Stone so that a hit edge can give that stone's value.
     */
    public Stone getStone(int xx, int yy,int typ) {
        double x1 = xx*size;
        double y1 = yy*size;

        Side s1 = new Side(x1, y1, x1 + size + 0, y1 + 0);
        Side s2 = new Side(x1 + size, y1, x1 + size, y1 + size);
        Side s3 = new Side(x1 + size, y1 + size, x1 + 0, y1 + size);
        Side s4 = new Side(x1, y1 + size, x1, y1 + 0);

        Stone s = new Stone(typ,s1,s2,s3,s4);

        s1.stone = s;      //assign stone to sides
        s2.stone = s;
        s3.stone = s;
        s4.stone = s;

        return s;
    }



}
