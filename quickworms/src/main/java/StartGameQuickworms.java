/*
 * Applet with a start panel holding a player-count field and a button. The event handler sets a
 * volatile flag on a button click, and a polling thread started by init parses the count, hides
 * the panel and adds a new Quickworms component seeded with the current time. Key presses go to
 * that component once it exists.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.Image;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.net.URL;

public class StartGameQuickworms extends Applet implements Runnable {

	/**
	 * Set on the AWT event thread and cleared by the polling thread, so volatile keeps the write
	 * visible.
	 */
	volatile boolean startRequested = false;
	TextArea textArea;
	TextField players;
	Button open;
	Thread thread;

	String ip = "127.0.0.1";

	/**
	 * Assigned in init; getImage dereferences it, so init must run first.
	 */
	static StartGameQuickworms app;

	Panel panel;

	volatile Quickworms quickworms;
	
	private static final long serialVersionUID = 1060303566011572373L;

	public void init() {

		app = this;

		resize(440, 480);

		setLayout(null);

		textArea = new TextArea();
		textArea.appendText("Quickworms Multiplayer\n");
		textArea.appendText("Enter the number of players and play! \n");
		textArea.appendText("Use the cursor keys and return! \n");
		players = new TextField("2");
		open = new Button("start game");

		panel = new Panel();
		panel.setLayout(null);
		add(panel);
		panel.reshape(0, 0, 300, 300);
		
		panel.add(textArea);
		panel.add(players);
		panel.add(open);

		textArea.reshape(10, 40, 280, 150);
		players.reshape(10, 190, 280, 27);
		open.reshape(10, 220, 280, 27);

		show();
		requestFocus();

		thread = new Thread(this);
		thread.start();
	}

	public static Image getImage(String url) {
		try {
			// The leading slash resolves from the classpath root; any exception, such as a null
			// app, yields null.
			URL u = app.getClass().getResource("/" + url);
			return app.getToolkit().getImage(u);
		} catch (Exception e) {
			return null;
		}
	}

	public void run() {

		try {
			while (true) {
				
				if(startRequested) {
					// Cleared before parsing, so a bad count consumes the click.
					startRequested = false;
					// A non-numeric player count starts nothing and waits for the next click.
					int intPlayers;
					try {
						intPlayers = new Integer(players.getText()).intValue();
					} catch (NumberFormatException e) {
						e.printStackTrace(System.out);
						continue;
					}
					panel.hide();
					
					quickworms = new Quickworms(System.currentTimeMillis(),intPlayers);
					
					add(quickworms);
					quickworms.reshape(0, 0, 400, 440);
					
					requestFocus();
				}
				// A click starts the game after up to 100 ms.
				Thread.sleep(100);

			}
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}

	public static void main(String args[]) {

		// Only constructs; init is not called, so no panel or thread starts.
		new StartGameQuickworms();
	}

	public boolean handleEvent(Event evt) {

		if (evt.id == Event.WINDOW_DESTROY) // bei X des Fensters beenden
			System.exit(0);

		if ((evt.id == Event.ACTION_EVENT) && (evt.target == open)) {
			startRequested = true;
		}
		
		if (evt.id == Event.KEY_PRESS || evt.id == Event.KEY_ACTION) {
			if(quickworms != null) {
				quickworms.process(evt.key);
			}
		}
			
		// Every event is reported as unhandled.
		return false;
	}

}
