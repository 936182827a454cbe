/*
 * Runs a level on screen: a panel with a top view for player 1 and, in two-player mode, a bottom
 * view for player 2, shown in place of the application's main panel. A background thread checks
 * every 50 ms for lost lives and a win, then repaints both views. Key presses go to canv1.process
 * after Escape handling, and process moves both players from one shared keyboard. Escape or
 * closing the window restores the main panel and stops the loop.
 */
import java.awt.Event;
import java.awt.Panel;
import java.awt.event.KeyEvent;

class XScreenAstroJump extends Panel implements Runnable {
	private static final long serialVersionUID = 5533344852083632505L;
	Thread thread;
	CanvAstroJump canv1;
	CanvAstroJump canv2;
	Loadera loa;
	volatile boolean running = true;
	/**
	 * Player 2 uses the letter keys y, c, s, x and a for left, right, up, down and fire.
	 */
	int left2 = 'y';
	int right2 = 'c';
	int up2 = 's';
	int down2 = 'x';
	int ok;
	int enter2 = 'a';
	boolean wonf = false;
	int points1;
	int points2;

	boolean one = false;

	public XScreenAstroJump(Loadera loa, boolean one) {
		this.one = one;

		if (!one)
			resize(640, 680);
		else
			setSize(640, 360);
		setLayout(null);
		this.loa = loa;
		canv1 = new CanvAstroJump(loa, false);
		canv2 = new CanvAstroJump(loa, true);
		AstroJump.app.p.hide();
		AstroJump.app.p2 = this;
		AstroJump.app.add(AstroJump.app.p2);
		AstroJump.app.p2.reshape(0, 0, 640, 680);
		add(canv1);
		if (!one)
			add(canv2);
		canv1.reshape(0, 40, 640, 320);
		if (!one)
			canv2.reshape(0, 360, 640, 320);
		requestFocus();
		show();
		thread = new Thread(this);
		thread.start();
	}

	public void run() {
		while (running) {

			try {
				Thread.sleep(50);
				if (loa.player1.lifes == 0)
					canv1.info = "player 1 has lost";
				if (loa.player2.lifes == 0)
					canv2.info = "player 2 has lost";
				boolean won = true;
				// Won when every figure is dead; a level with no figures counts as won at once.
				for (int i = 0; i < loa.figo.length; i++) {
					if (!loa.figo[i].dead)
						won = false;
				}
				if (won) {
					// Points are captured once at the first win, so later scoring does not change
					// the message.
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
			} catch (Exception e) {
			}
		}
	}

	public boolean handleEvent(Event evt) {
		if (evt.id == Event.WINDOW_DESTROY) {
			AstroJump.app.remove(AstroJump.app.p2);
			hide();
			AstroJump.app.p.show();
			running = false;
		}
		if (evt.id == Event.KEY_PRESS || evt.id == Event.KEY_ACTION) {

			int m = evt.key;
			// An active key map translates the key code before it is checked.
			if (AstroJump.app.km != null && AstroJump.app.km.applyb)
				m = AstroJump.app.km.getKeyCode(m);
			if (m == KeyEvent.VK_ESCAPE || m == Event.ESCAPE) {
				AstroJump.app.remove(AstroJump.app.p2);
				hide();
				AstroJump.app.p.show();
				running = false;
			}

			canv1.process(this, m);
		}

		return false;
	}

	public void process2(int m) {
		canv2.process2(this, m);
	}

	public void process(int m) {
		// Drift changes by 1 per press and stops at 12 either way.
		if (m == Event.LEFT && loa.player1.xdrift > -12)
			loa.player1.xdrift -= 1;
		if (m == Event.RIGHT && loa.player1.xdrift < 12)
			loa.player1.xdrift += 1;
		if (m == Event.UP) {
			if (loa.player1.canjump) {
				loa.player1.startjump();
			} else
				loa.player1.ydrift -= .15;
		}
		if (m == Event.DOWN)
			loa.player1.ydrift += .15;

		if (m == KeyEvent.VK_ENTER || m == Event.ENTER
				|| m == 13) {
			// Shot speed is drift times (1 + gunadd) over 0.5: drift 4 with gunadd 0 gives 8.
			loa.createKugel(true, loa.player1.x + 20, loa.player1.y - 20,
					loa.player1.xdrift * (1+loa.player1.gunadd) / .5, 0);
		}

		if (m == left2 && loa.player2.xdrift > -12)
			loa.player2.xdrift -= 1;
		if (m == right2 && loa.player2.xdrift < 12)
			loa.player2.xdrift += 1;

		if (m == up2) {
			if (loa.player2.canjump) {
				loa.player2.startjump();
			} else
				loa.player2.ydrift -= .15;
		}
		if (m == down2)
			loa.player2.ydrift += .15;

		if (m == enter2)
			loa.createKugel(true, loa.player2.x + 20, loa.player2.y - 20,
					loa.player2.xdrift * (1+loa.player2.gunadd) / .5, 0);

	}
}
