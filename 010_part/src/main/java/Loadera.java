/*
 * Loads a grid level on a background thread and builds its game objects. The constructor creates
 * both players, queues the background and stone images on a new media tracker and starts the
 * thread, so the level fields are filled only after it returns. The thread reads the grid, loads
 * one prototype per distinct figure or jump-object name, places a clone on each matching cell and
 * then opens the play screen.
 */
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.DataInputStream;
import java.io.InputStream;

class Loadera implements Runnable {
	String level;

	Thread thread;
	int xl;
	int yl;
	int backgr[][];
	String objs[][];
	StringHolder fig;
	StringHolder jum;
	StringPair figs;
	StringPair jums;
	int figures;
	int objects;
	JumpObject jumpo[];
	FigureObject figo[];
	Kugel kugel[] = new Kugel[200];
	FigureObject player1;
	FigureObject player2;
	Image back;
	Image stone;

	boolean one = false;

	public Loadera(String level, boolean one) {
		this.level = level;
		this.one = one;

		AstroJump.app.tracker = new MediaTracker(AstroJump.app);
		fig = new StringHolder();
		jum = new StringHolder();
		figs = new StringPair();
		jums = new StringPair();
		player1 = new FigureObject("player1.fig");
		player2 = new FigureObject("player2.fig");

		try {
			back = AstroJump.getImage("backaj.gif");
			stone = AstroJump.getImage("stoneaj.gif");
			AstroJump.app.tracker.addImage(back,0);
			AstroJump.app.tracker.addImage(stone,0);
		} catch (Exception e) {
		}

		thread = new Thread(this);
		thread.start();
	}

	/**
	 * Takes the first slot that is null or off; when all 200 are busy, a random slot is
	 * overwritten, dropping that shot.
	 */
	public void createKugel(boolean target, double x, double y, double xs, double ys) {
		int t = 0;
		for (int i = 0; i < 200; i++) {
			if (kugel[i] == null || kugel[i].off) {
				t = i;
				break;
			}

			// no free slot left: overwrite a random one
			if (i == 200 - 1)
				t = (int) (Math.random() * 200);
		}
		kugel[t] = new Kugel(target, x, y, xs, ys);
	}

	public void run() {
		try {
			InputStream ips = AstroJump.getInputStream(level);
			DataInputStream dds = new DataInputStream(ips);
			// The first line is skipped; the next two give grid width and height.
			dds.readLine();

			xl = (new Integer(dds.readLine())).intValue();
			yl = (new Integer(dds.readLine())).intValue();
			backgr = new int[xl][yl];
			objs = new String[xl][yl];
			String s;
			// Cells come column by column, one line each; unknown codes leave the cell at 0.
			for (int i = 0; i < xl; i++) {
				for (int j = 0; j < yl; j++) {
					s = dds.readLine();
					if ("s".equals(s))
						backgr[i][j] = 1;
					else if ("start1".equals(s)) {
						backgr[i][j] = 2;
						// Each cell is 40 pixels and players stand one cell lower: cell (3,2)
						// gives x 120, y 120; xs and ys keep the start point.
						player1.x = i * 40;
						player1.y = j * 40 + 40;
						player1.xs = i * 40;
						player1.ys = j * 40 + 40;
					} else if ("start2".equals(s)) {
						backgr[i][j] = 3;
						player2.x = i * 40;
						player2.y = j * 40 + 40;
						player2.xs = i * 40;
						player2.ys = j * 40 + 40;
					}
					else if ("f".equals(s)) {
						objs[i][j] = dds.readLine();
						backgr[i][j] = 4;
						fig.add(objs[i][j]);
						// Counted per cell even when a name repeats, while fig keeps each name
						// once.
						figures++;
					}
					else if ("o".equals(s)) {
						objs[i][j] = dds.readLine();
						backgr[i][j] = 5;
						jum.add(objs[i][j]);
						objects++;
					}
				}
			}
			ips.close();

			for (int i=0; i<fig.s.length; i++) {
				FigureObject fo = new FigureObject(fig.s[i]);
				figs.add(fig.s[i], fo);
			}
			for (int i=0; i<jum.s.length; i++) {
				JumpObject jo = new JumpObject(jum.s[i]);
				jums.add(jum.s[i], jo);
			}
		
			figo = new FigureObject[figures];
			int scount = 0;
			// A second pass in the same order fills figo with one placed clone per code-4 cell.
			for (int i = 0; i < xl; i++) {
				for (int j = 0; j < yl; j++) {
					if (backgr[i][j] == 4) {
						FigureObject o  = (FigureObject)(figs.getObj(objs[i][j]));
						figo[scount] = o.cloneo();
						figo[scount].x = i * 40;
						figo[scount].y = j * 40 + 40;
						figo[scount].xdrift = figo[scount].speed;
						scount++;
					}
				}
			}
			jumpo = new JumpObject[objects];
			int scount2 = 0;
			for (int i = 0; i < xl; i++) {
				for (int j = 0; j < yl; j++) {
					if (backgr[i][j] == 5) {
						JumpObject o  = (JumpObject)(jums.getObj(objs[i][j]));
						jumpo[scount2] = o.cloneo();
						jumpo[scount2].x = i * 40;
						// Jump objects use the cell top, without the 40-pixel offset.
						jumpo[scount2].y = j * 40;
						scount2++;
					}
				}
			}
			
			new XScreenAstroJump(this, one);
		} catch (Exception e) {
			System.out.println("level load error: " + e);
			return;
		}
	}
}
