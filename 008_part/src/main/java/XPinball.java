/*
 * Serves as both an applet and a standalone program for choosing and starting a pinball level. The
 * constructor lays out a menu panel with the level list, a start button and steering help, then
 * starts a worker thread on run(). That thread fills the list from the levs.ini resource, then
 * polls every 100 ms for a start request. The button handler sets the request. On a request with a
 * selected level, the thread creates a Game for that level and shows it in place of the menu. The
 * static resource helpers depend on app, which is set in the constructor.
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

public class XPinball extends Applet implements Runnable, ActionListener {
    List l;
    TextArea ta;
    Button start;
    Thread t;
    /**
     * Volatile because the AWT event thread writes these flags and the worker thread reads them.
     */
    volatile boolean startb = false;
    volatile boolean running = true;
    Game game;
    /**
     * Set by the constructor, so getInputStream and getImage work only after an XPinball exists.
     */
    static Applet app;
    static XPinball app2;
    Panel p1;

    public XPinball() {
        app = this;
        app2 = this;

        resize(400, 640);

        setLayout(null);

        l = new List();
        start = new Button("start");

        p1 = new Panel();
        p1.setLayout(null);
        add(p1);
        p1.reshape(0, 0, 400, 640);
        p1.add(l);
        p1.add(start);

        ta = new TextArea();
        p1.add(ta);


        l.reshape(10, 40, 380, 300);
        start.reshape(10, 350, 380, 27);
        ta.reshape(10, 380, 380, 200);

        ta.appendText("Steering: \n");
        ta.appendText("y m (panels)\n");
        ta.appendText("enter (start)\n");
        ta.appendText("arrow keys (camera direction)\n");

        start.addActionListener(this);


        show();

        t = new Thread(this);
        t.start();
    }

    public void run() {
        loadlevs();
        while (running) {

            if (startb) {


                startb = false;
                int num = l.getSelectedIndex();
                // Index -1 means no level is selected; the click is then dropped, since startb was
                // already cleared.
                if (num != -1) {
                    String f = l.getItem(num);

                    game = new Game(f);
                    p1.hide();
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

    public static InputStream getInputStream(String file) {
        try {
            // The leading slash resolves the name from the classpath root instead of this class's
            // package.
            return app.getClass().getResourceAsStream("/" + file);
        } catch (Exception e) {
            e.printStackTrace(System.out);
            return null;
        }
    }

    public static Image getImage(String file) {
        try {
            URL u = app.getClass().getResource("/" + file);
            return app.getToolkit().getImage(u);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each line of levs.ini becomes one list item; if the resource is missing or unreadable, the
     * exception is swallowed and the list stays empty.
     */
    public void loadlevs() {
        l.clear();
        try {
            InputStream fin = getInputStream("levs.ini");
            DataInputStream din = new DataInputStream(fin);
            String s = "";
            while ((s = din.readLine()) != null) {
                l.addItem(s);
            }
            fin.close();

        } catch (Exception pe) {
        }
    }

    /**
     * Lets the polling loop in run() finish after at most one more 100 ms sleep.
     */
    public void destroy() {
        running = false;
    }

    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == start) {
            startb = true;
        }
    }


    public static void main(String[] args) {
        new XPinball();
    }
}
