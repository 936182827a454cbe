/*
 * Packs the frame first so that createImage can build its 800 by 600 image.
 */
import java.awt.Frame;
import java.awt.Image;

class ImageFrameCubeMain extends Frame{
    Image img;
    private static final long serialVersionUID = 1737999475651880841L;
    public ImageFrameCubeMain(){
        this.pack();
        img=createImage(800,600);
    }
}
