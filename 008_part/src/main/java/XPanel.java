/*
 * Builds one pinball flipper as a row of 15 red elements in a group registered with the game's
 * engine, then swings it and bounces the ball off it. The game's tick calls move(), which steps
 * the flipper through three angles and rebuilds the group, then checks the ball's shared state in
 * gam (xpos, ypos, xdrift, ydrift). If the flipper just swept up over the ball, move() pushes the
 * ball away; otherwise it reflects the ball's motion off the flipper line. The up() call only
 * starts a swing, and move() drives the rest of it.
 */
import java.awt.Color;

class XPanel {
    int x;
    int y;
    boolean right;
    double alpha;
    /**
     * Swing step from 0 to 2, mapped by move() to alpha -π/4, 0 and π/4.
     */
    int pos;
    /**
     * Set to 1 while rising and -1 while falling; 0 means the flipper is at rest.
     */
    int direction;
    Kugel[] pkugeln = new Kugel[15];
    /**
     * True only in the tick that raised the flipper, which makes move() push the ball instead of
     * reflecting it.
     */
    boolean uplast;
    boolean downlast;
    Game gam;

    /**
     * Holds the current pkugeln; it is removed from gam.eng before being replaced, so elements at
     * the old angle do not stay in the engine.
     */
    Group g;

    public XPanel(int x, int y, boolean right, Game gam) {
        this.x = x;
        this.y = y;
        this.right = right;
        this.gam = gam;

        alpha = -Math.PI / 4;

        g = new Group();


        if (right) {
            for (int i = 0; i < 15; ++i) {
                // Spacing is 80/15 units, so element 14 sits at d = 74.67 from the pivot (x+20,
                // y+20); the right flipper extends toward +x and the left one is mirrored.
                double d = (80.0f * (i / 15.0f));
                Vektor v = new Vektor((int) ((x + 20) + Math.cos(alpha) * d), (int) ((y + 20) - Math.sin(alpha) * d), 20.0);
                pkugeln[i] = new Kugel(Color.red, Color.red, v, 20.0);
                g.add(pkugeln[i]);
            }
        } else {
            for (int i = 0; i < 15; ++i) {
                double d = (80.0f * (i / 15.0f));
                Vektor v = new Vektor((int) ((x + 20) - Math.cos(alpha) * d), (int) ((y + 20) - Math.sin(alpha) * d), 20.0);
                pkugeln[i] = new Kugel(Color.red, Color.red, v, 20.0);
                g.add(pkugeln[i]);
            }
        }
        gam.eng.add(g);
    }

    /**
     * Starts a swing only; each later move() call advances it one step.
     */
    public void up() {
        direction = 1;
    }


    /**
     * A swing goes pos 0→1→2, pauses one tick at 2 while direction flips to -1, comes back 2→1→0,
     * then one more tick sets direction to 0.
     */
    public void move() {
        double xpos = gam.xpos;
        double ypos = gam.ypos;
        uplast = false;
        downlast = false;
        if ((direction == 1) && (pos < 2)) {
            uplast = true;
            ++pos;
            if (pos == 0) {
                alpha = -Math.PI / 4;

            }
            if (pos == 1) {
                alpha = 0.0;

            }
            if (pos == 2) {
                alpha = Math.PI / 4;

            }
            gam.eng.remove(g);
            g = new Group();
            if (right) {
                for (int i = 0; i < 15; ++i) {
                    double d = (80.0f * (i / 15.0f));
                    Vektor v = new Vektor((int) ((x + 20) + Math.cos(alpha) * d), (int) ((y + 20) - Math.sin(alpha) * d), 20.0);
                    pkugeln[i] = new Kugel(Color.red, Color.red, v, 20.0);
                    g.add(pkugeln[i]);
                }
            } else {
                for (int i = 0; i < 15; ++i) {
                    double d = (80.0f * (i / 15.0f));
                    Vektor v = new Vektor((int) ((x + 20) - Math.cos(alpha) * d), (int) ((y + 20) - Math.sin(alpha) * d), 20.0);
                    pkugeln[i] = new Kugel(Color.red, Color.red, v, 20.0);
                    g.add(pkugeln[i]);
                }
            }
            gam.eng.add(g);
        } else if ((direction == -1) && (pos > 0)) {
            downlast = true;
            --pos;
            if (pos == 0) {
                alpha = -Math.PI / 4;

            }
            if (pos == 1) {
                alpha = 0.0;

            }
            if (pos == 2) {
                alpha = Math.PI / 4;

            }
            gam.eng.remove(g);
            g = new Group();
            if (right) {
                for (int i = 0; i < 15; ++i) {
                    double d = (80.0f * (i / 15.0f));
                    Vektor v = new Vektor((int) ((x + 20) + Math.cos(alpha) * d), (int) ((y + 20) - Math.sin(alpha) * d), 20.0);
                    pkugeln[i] = new Kugel(Color.red, Color.red, v, 20.0);
                    g.add(pkugeln[i]);
                }
            } else {
                for (int i = 0; i < 15; ++i) {
                    double d = (80.0f * (i / 15.0f));
                    Vektor v = new Vektor((int) ((x + 20) - Math.cos(alpha) * d), (int) ((y + 20) - Math.sin(alpha) * d), 20.0);
                    pkugeln[i] = new Kugel(Color.red, Color.red, v, 20.0);
                    g.add(pkugeln[i]);
                }
            }
            gam.eng.add(g);
        }
        else if ((pos == 0) && (direction != 0)) {
            direction = 0;
        } else if ((pos == 2) && (direction == 1)) {
            direction = -1;
        }


        // ball position relative to the panel's pivot, with the ball's y plus 40 as in the
        // reflection below
        double dx = xpos - x;
        if (!right) dx -= 40.0;
        double dy = ypos + 40.0 - y - 20.0;
        double abs = Math.sqrt(dx * dx + dy * dy);
        // Only balls within 120 units of the pivot, and on the side the flipper points to, are
        // handled.
        if ((abs < 120.0) && (((dx >= 0.0) && right) || ((dx < 0.0) && (!right)))) {
            // Screen y grows downward, so the sign is flipped: a ball up and right of the pivot,
            // dx = 10 and dy = -10, gives a = π/4.
            double a = -Math.atan(dy / dx);
            if (!right) a = -Math.atan(dy / -dx);
            if (uplast) {
                // panel swept over the ball while moving up: push it away
                if ((a >= (alpha - Math.PI / 4)) &&
                        (a < (alpha))) {
                    // (x1, y1) is the point at distance abs on the flipper line before this step,
                    // at angle alpha - π/4.
                    double x1 = Math.cos(alpha - Math.PI / 4) * abs;
                    if (!right) x1 = -x1;
                    double y1 = -Math.sin(alpha - Math.PI / 4) * abs;
                    // The ball is set at a fixed π/4 angle at the same distance abs, whatever
                    // alpha is now.
                    double x2 = Math.cos(Math.PI / 4) * abs;
                    if (!right) x2 = -x2;
                    double y2 = -Math.sin(Math.PI / 4) * abs;

                    gam.xpos = x + x2;
                    if (!right) gam.xpos += 40.0;
                    gam.ypos = y + y2 - 20.0;
                    double abs2 = Math.sqrt((dx - x1) * (dx - x1) + (dy - y1) * (dy - y1));
                    // Adds 10 units of drift in the direction from the old flipper line toward the
                    // ball.
                    gam.xdrift += (dx - x1) / abs2 * 10.0;
                    gam.ydrift += (dy - y1) / abs2 * 10.0;
                }
            } else {
                // reflect the ball's movement on the panel line
                Side s1 = new Side(gam.xpos, 40.0 + gam.ypos, gam.xpos + gam.xdrift, 40.0 + gam.ypos + gam.ydrift);
                double mul = 1.0;
                double add = 0.0;
                if (!right) {
                    mul = -1.0;
                    add = 40.0;
                }
                // The flipper segment is 120 long from its pivot along alpha; it is mirrored in x
                // and shifted by 40 for the left flipper.
                Side s2 = new Side(x + add, y + 20, x + add + mul * Math.cos(alpha) * 120.0, y + 20 - Math.sin(alpha) * 120.0);
                Point p = s2.cut(s1);

                // Strictly between 0 and 1 on both segments means this tick's ball path crosses
                // the flipper inside its length.
                if ((p.r > 0.0) && (p.r < 1.0) && (p.s > 0.0) && (p.s < 1.0)) {
                    Side s = s2.getNormal();
                    Point p2 = new Side(p.x, p.y, s2.x2, s2.y2).getCoord(new Point(xpos, ypos + 40.0), s);
                    double sl2 = Math.sqrt((xpos - p.x) * (xpos - p.x) + (ypos + 40.0 - p.y) * (ypos + 40.0 - p.y));
                    // The ball's coordinate along the flipper is negated while its coordinate
                    // along the normal is kept, which mirrors the motion across the flipper line.
                    double xr = -p2.x * (s2.x2 - p.x) + p2.y * (s.x2 - s.x1);
                    double yr = -p2.x * (s2.y2 - p.y) + p2.y * (s.y2 - s.y1);
                    double si = Math.sqrt(xr * xr + yr * yr);
                    // Remaining travel: with speed 5 and the hit point 3 units away, the ball
                    // moves 2 units along the mirrored direction from the hit point.
                    double roff = Math.sqrt(gam.xdrift * gam.xdrift + gam.ydrift * gam.ydrift) - sl2;
                    gam.xpos = p.x + xr * roff / si;
                    gam.ypos = p.y + yr * roff / si - 40.0;
                    // After a bounce, the drift is reset to unit length, so the ball's speed
                    // becomes 1.
                    gam.xdrift = xr / si;
                    gam.ydrift = yr / si;

                }
            }
        }


    }
}
