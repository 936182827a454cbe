/*
 * Closing the window it listens to ends the whole program with exit status 0.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseListener extends WindowAdapter {
    final Kmoon3DTex applet;

    ExitOnCloseListener(Kmoon3DTex applet) {
        this.applet = applet;
    }

    public void windowClosing(WindowEvent evt) {
        System.exit(0);
    }
}
