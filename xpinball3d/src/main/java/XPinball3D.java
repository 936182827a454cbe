/*
 * Shows a menu of level names read from levs.ini and, when start is pressed, swaps the menu panel
 * for a GameXPinball3D built from the selected name. init() lays out the components with absolute
 * bounds and starts a thread whose run() loads the levels, then checks the startb flag every 100
 * ms. handleEvent sets that flag and forwards keys once a game exists. The static helpers read
 * through app, which init() sets.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.Image;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URL;

public class XPinball3D extends Applet implements Runnable {

	private static final long serialVersionUID = 111470656742455010L;

	List list;
	TextArea textArea;	
	Button start;
	
	Thread thread;
	boolean startb = false, running = true;
	
	GameXPinball3D game;
	
	static XPinball3D app; 
	
	Panel panel;
	
	public void init() {
		app = this;
		
		resize (440, 680);
		setLayout(null);
		
		list = new List();
		start = new Button ("start");

		panel = new Panel();		
		panel.setLayout(null);
		add(panel);
		panel.reshape(0, 0, 400, 640);
		panel.add(list);
		panel.add(start);
		
		textArea = new TextArea();
		panel.add(textArea);
		list.reshape(10, 40, 380, 300);
		start.reshape(10, 350, 380, 27);
		textArea.reshape(10, 380, 380, 200);
		textArea.appendText("Steering: \n" +
							"y m (panels)\n" +
							"enter (start)\n" +
							"arrow keys (camera direction)\n");
		requestFocus();
		show();
		thread = new Thread (this);
		thread.start();	
	}
	
	public void run() {
		loadlevs();		
		while (running) {
			if (startb) {
				startb = false;
				// With nothing selected (-1) the press is dropped and start must be pressed again.
				int i = list.getSelectedIndex();
				if (i != -1) {
					String s = list.getItem(i);
					game = new GameXPinball3D(s);
					panel.hide();
					add(game);
					game.reshape (0, 0, 400, 480);
					// Focus goes back to the applet so key events reach handleEvent and then
					// game.process2.
					requestFocus();
				}				
			}
			
			try { Thread.sleep(100); }
			catch (Exception e) {}		
		}
	}
	
	public static InputStream getInputStream(String path) {
        try {
        	// The leading slash makes the path relative to the classpath root.
        	return app.getClass().getResourceAsStream("/" + path);        	
        }
        catch (Exception e) {
        	e.printStackTrace(System.out);
            return null;
        }        
    }
	
	public static Image getImage(String path) {
		try {
	        URL url = app.getClass().getResource("/" + path);
	        return app.getToolkit().getImage(url);            
		} 
		catch (Exception e) {
			return null;
		}        
    }
	
	public void loadlevs() {
		try {
			InputStream stream = XPinball3D.getInputStream("levs.ini");
			DataInputStream datainputstream = new DataInputStream(stream);
			String s = "";
			// Each line, empty ones included, becomes a list entry; any failure, a missing file
			// included, is ignored and the list keeps what was read.
			while ((s = datainputstream.readLine()) != null) {
				list.addItem(s);
			}
			stream.close();
		}
		catch (Exception exception) {
			
		}	
	}
	
	public boolean handleEvent(Event event) {
		
		if (event.id == Event.WINDOW_DESTROY) {
			System.exit(0);
		}
		
		if (event.id == Event.ACTION_EVENT) {
			if (event.target == start) {
				startb = true;
			}
		}
		
		if (((event.id == Event.KEY_PRESS) ||
			(event.id == Event.KEY_ACTION)) && (game != null)) {
			game.process2(event.key);
		}
		
		// Returning false leaves every event to the default handling as well.
		return false;
	}

	public static void main(String args[]) {
		new XPinball3D();
	}	
}
