/*
 * An applet that lists level names from levs.ini. When start is pressed with a name selected, it
 * hides that list and adds a Game that plays the level. The button only sets a flag; a polling
 * thread creates the Game. The static app and app2 references, set in init, let other classes load
 * resources and show the list panel again.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Image;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URL;

public class Kmoon3DTex extends Applet implements Runnable, ActionListener {
    List l;
    Button start;
    Thread t;
    volatile boolean startb = false;
    volatile boolean running = true;
    Game game;
    /**
     * Both are set in init; getInputStream, getImage and Game depend on them, so they must not be
     * used before init.
     */
    static Applet app;
    static Kmoon3DTex app2;
    Panel p1;

    public void init() {
        app = this;
        app2 = this;
        resize(400, 400);
        setLayout(null);
        l = new List();
        start = new Button("start");
        p1 = new Panel();
        p1.setLayout(null);
        add(p1);
        p1.reshape(0, 0, 400, 440);
        p1.add(l);
        p1.add(start);
        l.reshape(10, 40, 380, 300);
        start.reshape(10, 350, 380, 27);
        start.addActionListener(this);
        show();
        t = new Thread(this);
        t.start();
    }

    public void run() {
        loadlevs();
        // Polls the flag set by the button on the AWT thread every 100 ms.
        while (running) {
            if (startb) {
                startb = false;
                // If nothing is selected, the index is -1 and the press is ignored.
                int i = l.getSelectedIndex();
                if (i != -1) {
                    String s = l.getItem(i);
                    p1.hide();
                    game = new Game(s);
                    add(game);
                    game.reshape(0, 0, 400, 480);
                }
            }
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clearing running ends the polling thread within about 100 ms.
     */
    public void destroy() {
        running = false;
    }

    public static InputStream getInputStream(String path) {
        try {
            // The leading slash resolves the name from the classpath root; a missing resource
            // yields null.
            return app.getClass().getResourceAsStream("/" + path);
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        return null;
    }

    public static Image getImage(String path) {
        try {
            URL u = app.getClass().getResource("/" + path);
            return app.getToolkit().getImage(u);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Each line of levs.ini becomes one list entry; any failure, such as a missing file, leaves
     * only the lines read so far.
     */
    public void loadlevs() {
        l.removeAll();
        try {
            InputStream i = getInputStream("levs.ini");
            DataInputStream di = new DataInputStream(i);
            String line = "";
            while ((line = di.readLine()) != null) {
                l.addItem(line);
            }
            if (i != null) i.close();
        } catch (Exception e) {
        }
    }

    public void actionPerformed(ActionEvent ev) {
        if (ev.getSource() == start) {
            startb = true;
        }
    }

    static public void main(String[] argv) {
        Kmoon3DTex kmoon3DTex = new Kmoon3DTex();
    }
}
