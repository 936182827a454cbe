import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Starts an applet as an applet viewer did: a Frame, the applet added, init(), start(), the Frame
 * sized to the applet, exit when the window is closed. Argument: the applet's class name.
 */
public class AppletHost {

    public static Applet start(String name) throws Exception {
        Applet applet = (Applet)Class.forName(name).getDeclaredConstructor().newInstance();
        Frame frame = new Frame(name);
        frame.add(applet);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        applet.init();
        applet.start();
        Dimension size = applet.getSize();
        frame.setVisible(true);
        Insets in = frame.getInsets();
        frame.setSize(size.width+in.left+in.right,size.height+in.top+in.bottom);
        frame.validate();
        return applet;
    }

    public static void main(String[] args) throws Exception {
        start(args[0]);
    }
}
