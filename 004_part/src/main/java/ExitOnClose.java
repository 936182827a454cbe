/*
 * Window listener that ends the whole program with status 0 as soon as its window starts closing.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnClose extends WindowAdapter {
    private final ThreeClick owner;

    ExitOnClose(ThreeClick owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent ev) {
        System.exit(0);
    }
}
