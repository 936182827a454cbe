/*
 * Packs a frame so that it can supply a 740x580 offscreen image.
 */
import java.awt.Frame;
import java.awt.Image;

class ImFrameThreeClick extends Frame {

	Image img;
	private static final long serialVersionUID = -9117211627085426172L;

	public ImFrameThreeClick() {
		pack();
		img=createImage(740,580);
	}

}
