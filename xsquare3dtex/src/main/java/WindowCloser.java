/*
 * Ends the whole program when a window it listens to is closing.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloser extends WindowAdapter{
    public void windowClosing(WindowEvent e){System.exit(0);}
}
