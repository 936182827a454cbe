import java.awt.Event;
import java.awt.Panel;

class GameThreeClick extends Panel {

	String level;
	XCanvasThreeClick sc;
	private static final long serialVersionUID = 680310144857888050L;

	public GameThreeClick(String s1) {
		resize(600,400);
		setLayout(null);
		level=s1;

		sc=new XCanvasThreeClick(this);
		add(sc);
		sc.reshape(0,40,600,400);

		show();
	}

	/**
	 * Escape hides the game, stops the canvas loop and brings the level list back.
	 */
	public void process(int key) {
		if(key==Event.ESCAPE) {
			hide();
			sc.running=false;
			ThreeClick.app2.p1.show();
		}
	}

	/**
	 * The canvas sits 40 pixels below the panel top, so y is shifted into canvas coordinates.
	 */
	public void mprocess(int x,int y) {
		if(sc!=null) sc.click(x,y-40);
	}

}
