/*
 * Lists level names from levs.ini and, on the start button, hides the menu and adds a
 * GameXsquare3D built from the selected name. A thread started in init() loads the list, then
 * checks startb every 100 ms; handleEvent sets that flag and passes keys to the game. startb,
 * running and game are volatile so the polling thread sees writes from the event thread.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.Image;
import java.awt.List;
import java.awt.Panel;
import java.io.DataInputStream;
import java.io.InputStream;

public class XSCPU3D extends Applet implements Runnable {
	
	private static final long serialVersionUID = 2168010971849402395L;
	
	List list;
	Button start;
	
	Thread t;
	volatile boolean startb = false, running = true;
	
	volatile GameXsquare3D game;
	static XSCPU3D app; 
	
	Panel panel;
	
	public void init() {
		app = this;
		resize (440, 480);
		
		setLayout(null);
		
		list = new List();
		start = new Button ("start");		
		
		panel = new Panel();		
		panel.setLayout(null);
		add(panel);
		panel.reshape(0, 0, 400, 400);
		
		panel.add(list);
		panel.add(start);
		
		list.reshape(10, 40, 380, 300);
		start.reshape(10, 350, 380, 27);
		
		show();
		requestFocus();
		
		t = new Thread (this);
		t.start();	
	}
	
	public void run() {
		loadlevs();
				
		while (running) {
			if (startb) {
				startb = false;
				int i = list.getSelectedIndex();
				// An index of -1 means no selection, so the press does nothing.
				if (i != -1) {
					String s = list.getItem(i);
					panel.hide();
					game = new GameXsquare3D(s);
					add(game);
					game.reshape (0, 0, 400, 440);	
					requestFocus();				
				}				
			}
			try { Thread.sleep(100); }
			catch (Exception e) {}	
		}
	}
	
	public void loadlevs() {
		try {
			InputStream stream = getInputStream("levs.ini");
			DataInputStream datainputstream = new DataInputStream(stream);
			String s = "";
			while ((s = datainputstream.readLine()) != null) {
				list.addItem(s);
			}
			stream.close();
		}
		catch (Exception exception) {
			// The stack trace is printed; the list keeps the lines read so far.
			exception.printStackTrace (System.out);
		}	
	}
	
	public static InputStream getInputStream(String path) {
        try {
        	return app.getClass().getResourceAsStream("/" + path);        	
        }
        catch (Exception e) {
        	e.printStackTrace(System.out);
            return null;
        }        
    }
	
	public static Image getImage(String path) {
		try {
			// Toolkit.getImage(String) takes path as a file name, not a classpath resource.
			return app.getToolkit().getImage(path);
		} 
		catch (Exception e) {
			return null;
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
		
		// Keys reach the game only after it exists; before that they are ignored.
		if (((event.id == Event.KEY_PRESS) ||
			(event.id == Event.KEY_ACTION)) && (game != null)) {
			game.process2(event.key);
		}		
		return false;
	}

	public static void main(String args[]) {
		new XSCPU3D();
	}	
}
