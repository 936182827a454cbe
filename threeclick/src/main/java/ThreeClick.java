/*
 * Runs the applet shell: a panel with the level list, a start button and instructions, plus a
 * thread that opens the chosen level. A button click only sets a flag, which the thread polls
 * every 100 ms; it then hides the list panel and adds a GameThreeClick for the selected line. Key
 * and mouse events go to the current game. The static app2, set in init, is how the resource
 * helpers and the game reach this instance.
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

public class ThreeClick extends Applet implements Runnable {

	List l;
	TextArea ta;
	Button start;
	Thread t;
	boolean startb=false;
	boolean running = true;
	GameThreeClick game;

	static ThreeClick app2;
	Panel p1;
	private static final long serialVersionUID = -6183526748969101577L;

	public void init() {
		// Must come first, because the static helpers and GameThreeClick reach this instance
		// through app2.
		app2=this;
		resize(640,640);
		setLayout(null);
		l=new List();
		start=new Button("start");
		p1=new Panel();
		p1.setLayout(null);
		p1.add(l);
		p1.add(start);
		ta=new TextArea();
		p1.add(ta);
		l.reshape(10,40,380,300);
		start.reshape(10,350,380,27);
		ta.reshape(10,380,380,200);
		ta.appendText("Click the positions where you want to create a stone.\n");
		ta.appendText("The balls must pick up the rings. \n");
		ta.appendText("The ways of the balls can be controlled, because they are reflected by stones.\n");
		add(p1);
		p1.reshape(0,0,600,640);
		show();
		requestFocus();

		t=new Thread(this);            
		t.start();

	}

	public static InputStream getInputStream(String file) {
		try {
			// The leading slash makes the name absolute on the classpath, and a missing resource
			// returns null.
			return app2.getClass().getResourceAsStream("/"+file);
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
		return null;
	}

	public static Image getImage(String file) {
		try {
			URL url=app2.getClass().getResource("/"+file);
			return app2.getToolkit().getImage(url);
		} catch (Exception e) {}

		return null;
	}

	public void run() {
		loadlevs();    
		while(running) {
			if(startb) {
				startb=false;
				// -1 means no line is selected, so the click is dropped.
				int sel=l.getSelectedIndex();
				if(sel!=-1) {
					String lev=l.getItem(sel);
					p1.hide();
					game=new GameThreeClick(lev);
					add(game);
					game.reshape(0,0,600,400);
					requestFocus();
				}
			}
			try {
				Thread.sleep(100);
			} catch(Exception e) {}
		}
	}

	public void loadlevs() {
		try {                
			InputStream in=getInputStream("levs.ini");
			DataInputStream in2=new DataInputStream(in);      
			String s1="";

			while((s1=in2.readLine())!=null) l.addItem(s1);
			in.close();
		} catch(Exception e) {}
	}

	public boolean handleEvent(Event evt) {

		if(evt.id==Event.WINDOW_DESTROY) System.exit(0);
		if(evt.id==Event.ACTION_EVENT&&evt.target==start) startb=true;
		if((evt.id==Event.KEY_PRESS||evt.id==Event.KEY_ACTION)&&game!=null) game.process(evt.key);
		if(evt.id==Event.MOUSE_DOWN&&game!=null) game.mprocess(evt.x,evt.y);

		// Returning false lets each event continue to other handlers.
		return false;
	}

	public static void main(String arg[]) {
		new ThreeClick();
	}

}
