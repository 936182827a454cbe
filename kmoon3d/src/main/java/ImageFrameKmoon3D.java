/*
 * Packing makes the frame displayable, so createImage can return an 800 by 600 image.
 */
import java.awt.Frame;
import java.awt.Image;

class ImageFrameKmoon3D extends Frame{
    Image img;
    private static final long serialVersionUID = -7056513742949639722L;
    public ImageFrameKmoon3D(){
        this.pack();
        img=createImage(800,600);
    }
}
