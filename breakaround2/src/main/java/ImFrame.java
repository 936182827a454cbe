/*
 * Supplies an 800x600 off-screen image from a packed, never-shown frame.
 */
import java.awt.Frame;
import java.awt.Image;

class ImFrame extends Frame {

    Image img;

    public ImFrame() {
        pack();
        img = createImage(800,600);
    }
}
