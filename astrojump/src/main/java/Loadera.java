/*
 * Loads a level on its own thread: it reads a line-based tile grid, places the two player start
 * points and collects figure and object names. It then builds a prototype for each listed name and
 * clones a prototype into every grid cell that names it. When done, it swaps the menu for an
 * XScreen that reads these arrays, and whose keys add bullets through createKugel. The constructor
 * starts loading at once, so the grid and object fields stay unset until run finishes.
 */
import java.awt.Image;
import java.io.DataInputStream;
import java.io.InputStream;

class Loadera implements Runnable {
	
	String level;
	Thread t;
	int xl, yl;
	int[][] backgr;
	String[][] objs;
	StringHolder sh, sh2;
	StringPair sp, sp2;
	int figures, objects;
	JumpObject[] jumpo;
	FigureObject[] figo;
	FigureObject player1, player2;
	/**
	 * Fixed pool of 200 bullets; a slot is reused once its bullet is off.
	 */
	Kugel[] kugel = new Kugel[200]; 
	Image back, stone;
	boolean one = false;

	public Loadera(String level, boolean one) {
		this.level = level;
		this.one = one;
		sh = new StringHolder();
		sh2 = new StringHolder();
		sp = new StringPair();
		sp2 = new StringPair();
		player1 = new FigureObject("player1.fig");
		player2 = new FigureObject("player2.fig");
		try {
			back = AstroJump.getImage("back.gif");
			stone = AstroJump.getImage("stone.gif");
		} catch (Exception ex) {
		}	
		t = new Thread(this);
		t.start();
	}

	// uses the first free slot, otherwise overwrites a random one
	public void createKugel(boolean right, double x, double y, double xd, double yd) {
		int count;
		for (count = 0; count < 200; count++) {
			if (kugel[count] == null || kugel[count].off) break; 
		}
		// With all 200 slots live, a random slot in 0..199 is replaced, dropping that bullet.
		if (count == 200) count = (int) (Math.random() * 200); 
		kugel[count] = new Kugel(right, x, y, xd, yd);
	}

	public void run() {
		try {
			InputStream ins = AstroJump.getInputStream(level);
			DataInputStream dis = new DataInputStream(ins);
			// first line is skipped, then width and height in tiles
			dis.readLine(); 
			xl = new Integer(dis.readLine()).intValue();
			yl = new Integer(dis.readLine()).intValue();
			// Grid is indexed [column][row]; "s", start1, start2, "f" and "o" give codes 1 to 5,
			// and any other line leaves 0.
			backgr = new int[xl][yl];
			objs = new String[xl][yl];
			String s;
			for (int i = 0; i < xl; i++) {
				for (int j = 0; j < yl; j++) {
					s = dis.readLine();
					if ("s".equals(s)) backgr[i][j] = 1;
					else if ("start1".equals(s)) {
						backgr[i][j] = 2;
						player1.x = i * 40;
						// Tiles are 40 pixels and y is one tile below the cell top, e.g. cell
						// (3,2) gives x=120, y=120; xs and ys keep the start point.
						player1.y = j * 40 + 40;
						player1.xs = i * 40;
						player1.ys = j * 40 + 40;
					}
					else if ("start2".equals(s)) {
						backgr[i][j] = 3;						
						player2.x = i * 40;
						player2.y = j * 40 + 40;
						player2.xs = i * 40;
						player2.ys = j * 40 + 40;
					}
					else if ("f".equals(s)) {
						// The name line after an "f" or "o" marker is read within the same cell,
						// so it takes no grid cell of its own.
						objs[i][j] = dis.readLine();
						backgr[i][j] = 4;
						sh.add(objs[i][j]);
						figures++;
					}
					else if ("o".equals(s)) {
						objs[i][j] = dis.readLine();
						backgr[i][j] = 5;
						sh2.add(objs[i][j]);
						objects++;
					}
				}
			}
			ins.close();
			// A prototype is built for every name entry, duplicates included, so a name used in
			// several cells is loaded several times; getObj returns the first.
			for (int i = 0; i < sh.s.length; i++) {
				FigureObject fo = new FigureObject(sh.s[i]);
				sp.add(sh.s[i], fo);
			}
			for (int i = 0; i < sh2.s.length; i++) {
				JumpObject jo = new JumpObject(sh2.s[i]);
				sp2.add(sh2.s[i], jo);
			}
			figo = new FigureObject[figures];
			FigureObject fo;
			int k = 0;
			for (int i = 0; i < xl; i++) {
				for (int j = 0; j < yl; j++) {
					if (backgr[i][j] == 4) {
						fo = (FigureObject) sp.getObj(objs[i][j]);
						figo[k] = fo.cloneo();
						figo[k].x = i * 40;
						figo[k].y = j * 40 + 40;
						// Each figure starts moving sideways at its own speed.
						figo[k].xdrift = figo[k].speed;
						k++;
					}
				}
			}
			jumpo = new JumpObject[objects];
			JumpObject jo;
			k = 0;
			for (int i = 0; i < xl; i++) {
				for (int j = 0; j < yl; j++) {
					if (backgr[i][j] == 5) {
						jo = (JumpObject) sp2.getObj(objs[i][j]);
						jumpo[k] = jo.cloneo();
						jumpo[k].x = i * 40;
						// Unlike figures, objects keep the cell's top y.
						jumpo[k].y = j * 40;
						k++;
					}
				}
			}
			// The screen swap comes only after all arrays are filled, since XScreen reads figo
			// right away.
			AstroJump.app2.panel.hide();
			AstroJump.app2.p2 = new XScreen(this, one);
			AstroJump.app2.add(AstroJump.app2.p2);
			if (one) AstroJump.app2.p2.reshape(0, 0, 640, 380);
			else AstroJump.app2.p2.reshape(0, 0, 640, 680);
		}
		catch (Exception ex) {
			// A read or parse failure before the swap leaves the menu shown and no game screen.
			System.out.println("level load error: " + ex);
		}	
	}
}
