/*
 * Window listener that ends the Java process with status 0 when its window is closing.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnClose extends WindowAdapter {

    final Move3D owner;

    ExitOnClose(Move3D owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent e) {
        System.exit(0);
    }
}
