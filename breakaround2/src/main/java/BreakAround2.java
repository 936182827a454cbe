/*
 * Applet that hosts the game canvas and a thread requesting a repaint every 20 ms, each repaint
 * running one game frame; mouse x steers the paddle.
 */
import java.applet.Applet;
import java.awt.Event;
import java.awt.Image;
import java.net.URL;

public class BreakAround2 extends Applet implements Runnable {

    Thread thread;
    BCanvas canvas;
    static Applet app;

    public void init() {
        app = this;
        resize(400,440);
        setLayout(null);
        canvas = new BCanvas(this);
        add(canvas);
        canvas.reshape(0,40,400,400);
        thread = new Thread(this);
        thread.start();
    }

    /**
     * init must run first, since this uses the static app it sets; any failure returns null.
     */
    public static Image getImage(String nm) {
        try {
            URL url = app.getClass().getResource("/"+nm);
            return app.getToolkit().getImage(url);
        } catch(Exception ex) {}
        return null;
    }

    public void run() {
        for(;;) {
            try {
                Thread.sleep(20);
                canvas.repaint();
            } catch(Exception ex) {}
        }
    }

    public static void main(String[] args) {
        new BreakAround2();
    }

    public boolean handleEvent(Event e) {
        if(e.id==Event.WINDOW_DESTROY) System.exit(0);
        // Mouse x drives the paddle angle; returning false leaves the event unhandled.
        if(e.id==Event.MOUSE_MOVE) {
            canvas.buildpanel(e.x);
        }
        return false;
    }
}
