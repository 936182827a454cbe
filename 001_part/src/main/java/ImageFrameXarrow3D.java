/*
 * An AWT frame that packs itself first, because createImage needs a displayable frame, then keeps
 * an 800 by 600 offscreen image in img.
 */
import java.awt.Frame;
import java.awt.Image;

class ImageFrameXarrow3D extends Frame{

Image img;


public ImageFrameXarrow3D(){
 super();
 this.pack();
 img=createImage(800,600); 
}

private static final long serialVersionUID = -7056513742949639722L;

}
