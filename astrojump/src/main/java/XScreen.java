/*
 * Game screen that shows one or two canvases for the loaded level and ticks every 100 ms to set
 * status text and repaint. Keys steer player one with the arrow keys and player two with the key
 * codes held in fields, by changing drift values or firing into the loader's bullet pool. Escape
 * hides the screen, stops the tick loop and shows the menu again.
 */
import java.awt.Event;
import java.awt.Panel;

class XScreen extends Panel implements Runnable {

	Thread t;
	Canv canv1, canv2;
	Loadera loa;
	boolean running = true;
	/**
	 * Player two's keys are raw key codes compared directly with evt.key.
	 */
	int left2 = 121, right2 = 99, up2 = 115, down2 = 120, ok, enter2 = 97;
	boolean wonf = false;
	int points1, points2;
	boolean one = false;

	public XScreen(Loadera loa, boolean one) {
		
		this.one = one;
		// In one-player mode only canv1 is added, though canv2 is still created and repainted.
		if (!one) resize(640, 680); else resize(640, 360);
		setLayout(null);
		this.loa = loa;
		canv1 = new Canv(loa, false);
		canv2 = new Canv(loa, true);
		add(canv1);
		if (!one) add(canv2);
		canv1.reshape(0, 40, 640, 320);
		if (!one) canv2.reshape(0, 360, 640, 320);
		show();
		t = new Thread(this);
		t.start();
	}

	public void run() {
		while (running) {
			try {
				Thread.sleep(100);
				if (loa.player1.lifes == 0) canv1.info = "player 1 has lost";
				if (loa.player2.lifes == 0) canv2.info = "player 2 has lost";
				boolean b = true;
				for (int i = 0; i < loa.figo.length; i++) {
					if (!loa.figo[i].dead) b = false;
				}
				// The game counts as won once every figure is dead, and at once if there are none;
				// scores are taken on the first won tick only, so the shown points stay fixed.
				if (b) {
					if (!wonf) {
						wonf = true;
						points1 = (int) loa.player1.points;
						points2 = (int) loa.player2.points;
					}
					canv1.info = "you have won! points: " + points1;
					canv2.info = "you have won! points: " + points2;
				}
				canv1.repaint();
				canv2.repaint();
			}
			catch (Exception ex) {
			}
		}
	}
	
	public boolean handleEvent(Event evt) {
		if (evt.id == Event.WINDOW_DESTROY) {
			hide();
			running = false;
		}
		else if (evt.id == Event.KEY_PRESS || evt.id == Event.KEY_ACTION) {
			if (evt.key == Event.ESCAPE) {
				hide();
				AstroJump.app2.panel.show();
				running = false;
			}
			// xdrift moves in steps of 1 within -12 to 12
			if (evt.key == Event.LEFT) {
				if (loa.player1.xdrift > -12) loa.player1.xdrift = loa.player1.xdrift - 1;
			}
			if (evt.key == Event.RIGHT) {
				if (loa.player1.xdrift < 12) loa.player1.xdrift = loa.player1.xdrift + 1;
			}
			if (evt.key == Event.UP) {
				// When a jump can't start, up and down nudge vertical drift by 0.15 per press.
				if (loa.player1.canjump) loa.player1.startjump();
				else loa.player1.ydrift = loa.player1.ydrift - 0.15;
			}
			if (evt.key == Event.DOWN) {
				loa.player1.ydrift = loa.player1.ydrift + 0.15;
			}
			// Bullet speed is xdrift*(gunadd+1)/0.5, e.g. xdrift 4 and gunadd 1 give 16; the
			// direction flag is always true.
			if (evt.key == Event.ENTER) loa.createKugel(true, loa.player1.x + 20, loa.player1.y - 20, loa.player1.xdrift * (loa.player1.gunadd + 1) / 0.5, 0);
			if (evt.key == left2) {
				if (loa.player2.xdrift > -12) loa.player2.xdrift = loa.player2.xdrift - 1;
			}
			if (evt.key == right2) {
				if (loa.player2.xdrift < 12) loa.player2.xdrift = loa.player2.xdrift + 1;
			}
			if (evt.key == up2) {
				if (loa.player2.canjump) loa.player2.startjump();
				else loa.player2.ydrift = loa.player2.ydrift - 0.15;
			}
			if (evt.key == down2) {
				loa.player2.ydrift = loa.player2.ydrift + 0.15;
			}
			if (evt.key == enter2) loa.createKugel(true, loa.player2.x + 20, loa.player2.y - 20, loa.player2.xdrift * (loa.player2.gunadd + 1) / 0.5, 0);
		}
		// Every event is reported as unhandled, so it also reaches the default handling.
		return false;
	}
}
