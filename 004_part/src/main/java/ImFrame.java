/*
 * Frame whose peer, created by pack, lets it make a 740 by 580 off-screen image.
 */
import java.awt.Frame;
import java.awt.Image;

class ImFrame extends Frame {
    Image img;

    public ImFrame() {
        pack();
        img = createImage(740,580);
    }
}
