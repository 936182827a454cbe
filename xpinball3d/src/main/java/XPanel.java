/*
 * Builds a movable panel out of 15 red Kugel objects set along a line from a pivot, adds them to
 * gam.eng as one Group, and makes the panel act on the game's ball stored in gam.xpos, gam.ypos,
 * gam.xdrift and gam.ydrift. up() only sets direction, and move(), called repeatedly, steps the
 * panel through three angles, rebuilding the Group each step. After stepping, move() tests the
 * ball against the panel: it pushes the ball off if the panel has just swung upward over it, and
 * otherwise reflects it where its path crosses the panel.
 */
import java.awt.Color;

class XPanel {

	int x, y;
	boolean right;
	double alpha;
	/**
	 * Step 0, 1 or 2, which move() maps to alpha -PI/4, 0 and PI/4.
	 */
	int pos;
	/**
	 * 1 while rising, -1 while falling, 0 at rest; up() sets 1 and move() changes it back.
	 */
	int direction;
	Kugel pkugeln[] = new Kugel[15];
	/**
	 * Reset and set by each move(); only uplast picks the sweep case below.
	 */
	boolean uplast, downlast;

	GameXPinball3D gam;

	Group g;
	
	public XPanel(int x, int y, boolean right, GameXPinball3D gam) {
		this.x = x;
		this.y = y;
		this.right = right;
		this.gam = gam;
		alpha = -Math.PI / 4;		
		
		g = new Group();
		if (right) {
			for (int i = 0; i < 15; i++) {
				// Kugel i sits i/15 of 80 from the pivot (x+20, y+20), so 0 up to about 74.7; the
				// right panel runs toward +x, the left mirrors toward -x, and a larger alpha
				// lowers y.
				float d = i / 15.0F * 80;
				Vektor vektor = new Vektor(
					(int) (x + 20 + Math.cos (alpha) * d), 
					(int) (y + 20 - Math.sin (alpha) * d), 
						20);
				pkugeln[i] = new Kugel(Color.red, Color.red, vektor, 20);
				g.add(pkugeln[i]);
			}
		}
		else {
			for (int i = 0; i < 15; i++) {
				float d = i / 15.0F * 80;
				Vektor vektor = new Vektor(
					(int) (x + 20 - Math.cos (alpha) * d), 
					(int) (y + 20 - Math.sin (alpha) * d),
						20);
				pkugeln[i] = new Kugel(Color.red, Color.red, vektor, 20);
				g.add(pkugeln[i]);
			}
		}
		
		gam.eng.add(g);	
	}

	public void up () {
		direction = 1;
	}

	public void move () {
	 	double xpos = gam.xpos, ypos = gam.ypos;
	 	
		uplast = downlast = false;
		// Trace after up() from rest: pos goes 0 to 1 to 2, then the pos==2 rule sets direction
		// -1, pos goes 2 to 1 to 0, and the pos==0 rule sets direction 0; each turn costs one call
		// with no step.
		if ((direction == 1) && (pos < 2)) {
			uplast = true;
			pos++;
			if (pos == 0) alpha = -Math.PI / 4;
			else if (pos == 1) alpha = 0;
			else if (pos == 2) alpha = Math.PI / 4;
			
			// The old group leaves the engine before the new one is added, so each panel keeps one
			// group there.
			gam.eng.remove(g);
			g = new Group();
			if (right) {
				for (int i = 0; i < 15; i++) {
					float d = i / 15.0F * 80;
					Vektor vektor = new Vektor(
						(int) (x + 20 + Math.cos(alpha) * d), 
						(int) (y + 20 - Math.sin(alpha) * d),
							20);
					pkugeln[i] = new Kugel(Color.red, Color.red, vektor, 20);
					g.add(pkugeln[i]);
				}
			}
			else {
				for (int i = 0; i < 15; i++) {
					float d = i / 15.0F * 80;
					Vektor vektor = new Vektor(
						(int) (x + 20 - Math.cos (alpha) * d), 
						(int) (y + 20 - Math.sin (alpha) * d),
							20);
					pkugeln[i] = new Kugel(Color.red, Color.red, vektor, 20);
					g.add(pkugeln[i]);
				}
			}
			gam.eng.add(g);
		}	
		else if ((direction == -1) && (pos > 0)) {
			downlast = true;
			pos--;
			if (pos == 0) alpha = -Math.PI / 4;
			else if (pos == 1) alpha = 0;
			else if (pos == 2) alpha = Math.PI / 4;
			
			gam.eng.remove(g);
			g = new Group();
			if (right) {
				for (int i = 0; i < 15; i++) {
					float d = i / 15.0F * 80;
					Vektor vektor = new Vektor(
						(int) (x + 20 + Math.cos(alpha) * d), 
						(int) (y + 20 - Math.sin(alpha) * d),
							20);
					pkugeln[i] = new Kugel(Color.red, Color.red, vektor, 20);
					g.add(pkugeln[i]);
				}
			}
			else {
				for (int i = 0; i < 15; i++) {
					float d = i / 15.0F * 80;
					Vektor vektor = new Vektor(
						(int) (x + 20 - Math.cos(alpha) * d), 
						(int) (y + 20 - Math.sin(alpha) * d),
							20);
					pkugeln[i] = new Kugel(Color.red, Color.red, vektor, 20);
					g.add(pkugeln[i]);
				}
			}
			gam.eng.add(g);
		}
		else if ((pos == 0) && (direction != 0)) direction = 0;
		else if ((pos == 2) && (direction == 1)) direction = -1;
				
		// Collision is measured from x for the right panel and x + 40 for the left, at height y +
		// 20, with the ball's y plus 40 as in the reflection below. Only balls within 120 on the
		// panel's own side count.
		double dx = xpos - x;
		if (!right) dx -= 40;
		double dy = ypos + 40 - y - 20;
		double dist = Math.sqrt(dx * dx + dy * dy);
		if ((dist < 120) && ((dx >= 0) && right || (dx < 0) && !right)) {
			// Angle of the ball seen from the pivot, mirrored for the left panel so both sides
			// compare against the same alpha.
			double angle = -Math.atan(dy / dx);
			if (!right) angle = -Math.atan(dy / -dx);
						
			if (uplast) {
				// the panel swept over the ball: put it on top of the panel and push it away
				if ((angle >= alpha - Math.PI / 4) && (angle < alpha)) {
					// p lies dist along the previous angle alpha - PI/4, q dist along PI/4; the
					// ball moves to q and its drift gains 10 in the direction of its offset from
					// p.
					double px = Math.cos (alpha - Math.PI / 4) * dist;
					if (!right) px = -px;
					double py = - Math.sin (alpha - Math.PI / 4) * dist;
					double qx = Math.cos (Math.PI / 4) * dist;
					if (!right) qx = -qx;
					double qy = - Math.sin (Math.PI / 4) * dist;
					
					gam.xpos = x + qx;
					if (!right) gam.xpos += 40;
					gam.ypos = y + qy - 20;
					double across = Math.sqrt((dx - px) * (dx - px) + (dy - py) * (dy - py));
					gam.xdrift += (dx - px) / across * 10;
					gam.ydrift += (dy - py) / across * 10;
					return;
				}
			}
			else {
				// ball path crosses the resting panel: reflect it at the panel
				Side a = new Side(gam.xpos, 40 + gam.ypos, gam.xpos + gam.xdrift, 40 + gam.ypos + gam.ydrift);
				// Mirrors the direction and moves the pivot 40 right for the left panel, matching
				// the dx offset above.
				double qx = 1;
				double wx = 0;
				if (!right) {
					qx = -1;
					wx = 40;
				}
				Side b = new Side(x + wx, y + 20, 
									x + wx + qx * Math.cos (alpha) * 120, 
									y + 20 - Math.sin (alpha) * 120);
				Point c = b.cut(a);
				// Only when c.r and c.s both lie strictly between 0 and 1 is the ball changed.
				if ((c.r > 0) && (c.r < 1) && (c.s > 0) && (c.s < 1)) {
					Side normal = b.getNormal();
					Point coord = new Side(c.x, c.y, b.x2, b.y2).getCoord(new Point(xpos, ypos + 40), normal);
					
					// e is the distance to the cut point; the rest of the step, speed minus e, is
					// spent along u. Example: drift (3,4) is speed 5, e = 2, so the ball ends 3
					// from c.
					double e = Math.sqrt((xpos - c.x) * (xpos - c.x) + 
											(ypos + 40 - c.y) * (ypos + 40 - c.y));
					// u negates the coord.x part along the panel segment and keeps the coord.y
					// part along the normal.
					double ux = -coord.x * (b.x2 - c.x) + coord.y * (normal.x2 - normal.x1);
					double uy = -coord.x * (b.y2 - c.y) + coord.y * (normal.y2 - normal.y1);
					double ul = Math.sqrt(ux * ux + uy * uy);
					double ue = Math.sqrt(gam.xdrift * gam.xdrift + gam.ydrift * gam.ydrift) -e;
					gam.xpos = c.x + ux * ue / ul;
					gam.ypos = c.y + uy * ue / ul - 40;
					// Drift becomes u over its length, so speed after a reflection is always 1.
					gam.xdrift = ux / ul;
					gam.ydrift = uy / ul;
					return;
				}
			}
		}	
	}
}
