/*
 * Lists level names read line by line from the classpath resource levs.ini and opens the chosen
 * one as a game panel. The button only sets a flag, which a background thread started in init
 * checks every 100 ms before hiding the list panel and adding the game panel. The static fields
 * hold this applet so the game panel can load resources and update the label through it, so init
 * must run first.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URL;

public class OpenLevel extends Applet implements Runnable {
	List l;
	Thread t;
	Button b;
	boolean startb=false;
	/**
	 * Set in init; both static loaders resolve resources through this instance's class.
	 */
	static Applet app;
	static OpenLevel app2;
	Panel p1;
	Xarrow3D xarrow;
	Label la;
	public void init() {
		la = new Label("Xarrow3D");
		add(la);
		la.reshape(10,10,200,27);
		app=this;
		app2=this;
		resize(400,400);
		setLayout(null);
		l = new List();
		b = new Button("open");
		p1 = new Panel();
		p1.setLayout(null);
		add(p1);
		p1.reshape(0,40,400,400);
		p1.add(l);
		p1.add(b);
		l.reshape(10,40,380,300);
		b.reshape(10,350,380,27);
		show();
		readLevelList();
		t = new Thread(this);
		t.start();
	}
	public void run() {
		while (true) {
			try {
				repaint();
				Thread.sleep(100);
				// With no selection the flag stays set, so choosing an item later still opens it;
				// clearing it first makes one press open one level.
				if (startb && l.getSelectedIndex()!=-1) {
					startb=false;
					String s = l.getSelectedItem();
					la.setText("Xarrow3D: "+s);
					p1.hide();
					xarrow = new Xarrow3D(this,s);
					add(xarrow);
					xarrow.reshape(0,0,400,440);
				}
			}
			catch (Exception e) {}
		}
	}
	/**
	 * The leading slash makes the name resolve from the classpath root rather than from this
	 * class's package.
	 */
	public static InputStream getInputStream(String name) {
		try {
			return app.getClass().getResourceAsStream("/"+name);
		}
		catch (Exception e) {
			e.printStackTrace(System.out);
			return null;
		}
	}
	public static Image getImage(String name) {
		try {
			URL url = app.getClass().getResource("/"+name);
			return app.getToolkit().getImage(url);
		}
		catch (Exception e) {
			return null;
		}
	}
	public boolean handleEvent(Event e) {
		if (e.id==Event.ACTION_EVENT) {
			if (e.target == b) {
				startb=true;
			}
		}
		return false;
	}
	/**
	 * Each line becomes one list item; any exception ends reading and keeps the items already
	 * added.
	 */
	public void readLevelList() {
        try {
            InputStream inputStream = getInputStream("levs.ini");
            DataInputStream stream = new DataInputStream(inputStream);
            String s = "";
            while (true) {
            	s = stream.readLine();
            	if ( s == null) break;
            	l.addItem(s);
            }
            inputStream.close(); // Close the input stream
        }
        catch (Exception e) {
            return;
        }
	}
}
