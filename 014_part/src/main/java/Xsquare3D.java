/*
 * Lists the level names from levs.ini and starts a Game for the chosen one. The constructor builds
 * a panel with a list and a start button, then starts a thread that fills the list and polls every
 * 100 ms for the startb flag that handleEvent sets. When it is set and a level is selected, the
 * panel is hidden and a Game covering the applet is added. Resources are found through the static
 * app field, which the constructor sets before the thread starts. getInputStream opens a resource
 * URL and prints the applet's class.
 */
import java.applet.Applet;
import java.awt.Event;
import java.awt.Image;
import java.io.DataInputStream;
import java.io.InputStream;

public class Xsquare3D extends java.applet.Applet implements Runnable {
	boolean startb=false;
	boolean running=true;
	java.awt.List l;
	java.awt.Button start;
	Thread t;
	Game game;
	static Applet app;
	static Xsquare3D app2;
	java.awt.Panel p1;

	public Xsquare3D() {
		app=this;
		app2=this;
		resize(400,440);
		setLayout(null);
		l=new java.awt.List();
		start=new java.awt.Button("start");
		p1=new java.awt.Panel();
		p1.setLayout(null);
		add(p1);
		p1.reshape(0,0,400,400);
		p1.add(l);p1.add(start);
		l.reshape(10,40,380,300);
		start.reshape(10,350,380,27);
		show();
		t=new Thread(this);
		t.start();
	}
	public void run() {
		int index;
		loadlevs();
		for(;running;) {
			if (startb) {
				// Clearing the flag before reading the selection keeps one click to at most one
				// game; with no selection (index -1) the click is ignored.
				startb=false;
				index=l.getSelectedIndex();
				if (index!=-1) {
					String name=l.getItem(index);
					p1.hide();
					game=new Game(name);
					add(game);
					game.reshape(0,0,400,440);
				}
			}
			try{Thread.sleep(100);} catch(Exception e){}
		}
	}
	public void loadlevs() {
		l.removeAll();
		try {
			InputStream is=getInputStream("levs.ini");
			DataInputStream dis=new DataInputStream(is);
			String line="";
			while((line=dis.readLine())!=null) {
				l.addItem(line);
			}
			is.close();
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
		}
	}
	public static InputStream getInputStream(String name) {
		try {
		    java.net.URL url=app.getClass().getResource("/"+name);
			System.out.println(app.getClass());
			// A missing resource gives a null URL, so openStream throws; the exception is caught
			// and null is returned.
			return url.openStream();
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
			return null;
		}
	}
	public static Image getImage(String name) {
		try {
			java.net.URL url=app.getClass().getResource("/"+name);
            return app.getToolkit().getImage(url);
		} catch (Exception ex) {
			return null;
		}
	}
	public boolean handleEvent(java.awt.Event e) {
    	// Closing the window ends the whole JVM, not only this applet.
    	if (e.id==Event.WINDOW_DESTROY) System.exit(0);
    	if (e.id==Event.ACTION_EVENT && e.target==start) {
			startb=true;
		}
		return false;
    }
    public static void main(String args[]) {
		new Xsquare3D();
	}
}
