import java.awt.Frame;
import java.awt.Image;

class ImFrame extends Frame{

	Image img;

	public ImFrame(int x, int y){
		// pack() creates the peer; without one createImage returns null.
		pack();
		img=this.createImage(x*40+200,y*40+200);
	}
}
