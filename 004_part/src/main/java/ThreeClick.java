/*
 * Applet that shows level names read line by line from levs.ini, with a start button and an
 * instruction box on panel p1. A worker thread fills the list, then polls the startb flag that the
 * button handler sets. When the flag is set and a row is selected, p1 is hidden and a Game for
 * that level name is added. The static app and app2 references set in init are used by
 * getInputStream, getImage and Game, so init must run first.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Image;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URL;

public class ThreeClick extends Applet implements Runnable,
                                                  ActionListener {
    List l;
    TextArea ta;
    Button start;

    Thread t;
    /**
     * Volatile because the event thread writes it and the worker thread in run reads it.
     */
    volatile boolean startb = false;

    boolean running = true;

    Game game;

    static Applet app;
    static ThreeClick app2;
    Panel p1;

    public void init() {
	app = this;
	app2 = this;
        resize(400,640);
	setLayout(null);

        l = new List();
        start = new Button("start");
        p1 = new Panel();
        p1.setLayout(null);
        p1.add(l);
        p1.add(start);
	ta = new TextArea();
	p1.add(ta);
	l.reshape(10,40,380,300);
        start.reshape(10,350,380,27);
	ta.reshape(10,380,380,200);
	ta.appendText("Click the positions where you want to create a stone.\n");
	ta.appendText("The balls must pick up the rings. \n");
	ta.appendText("The ways of the balls can be controlled, because they are reflected by stones.\n");
	start.addActionListener(this);

	add(p1);
	p1.reshape(0,0,600,640);
	show();
        // The worker starts only after all components exist, since loadlevs fills l.
        t = new Thread(this);
        t.start();

    }

    public static InputStream getInputStream(String file) {
        InputStream is = null;
        try {
            is = app.getClass().getResourceAsStream("/" + file);
        } catch(Exception ex) {
            ex.printStackTrace(System.out);
        }
        return(is);
    }

    // get image - use full path to it!
    public static Image getImage(String file) {
        try {
            // The leading slash resolves the name from the classpath root; any exception yields
            // null instead of an image.
            URL url = app.getClass().getResource("/" + file);
            return(app.getToolkit().getImage(url));
        } catch(Exception ex) {
            return(null);
        }
    }

    public void run() {
        loadlevs();
        while(running) {
           if(startb) {
              // Cleared before acting, so one button press starts at most one game.
              startb = false;
              String s;
              // Returns -1 when no row is selected, and the press is then dropped.
              int i=l.getSelectedIndex();
              if(i!=-1) {
                  s = l.getItem(i);
                  p1.hide();
                  game = new Game(s);
                  add(game);
                  game.reshape(0,0,600,400);
              }
           }
        }
        
    }

    public void loadlevs() {
        l.clear();
        InputStream is;
        try {
           is = getInputStream("levs.ini");
           DataInputStream in = new DataInputStream(is);
           String str = "";
           // Each line becomes one entry; a read error ends loading silently and keeps what was
           // added so far.
           while( (str=in.readLine())!=null )
             l.addItem(str);
           is.close();
        } catch(Exception ex) { }
    }

    public void actionPerformed(ActionEvent e) {
        if(e.getSource()==start) {
           startb = true;
        }
    }

    public static void main(String [] args) {
        ThreeClick t = new ThreeClick();
    }

}
