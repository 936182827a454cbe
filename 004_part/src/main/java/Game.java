/*
 * Panel that plays one level on a canvas placed 40 pixels down, passing mouse clicks to it and
 * going back to the level list on any key.
 */
import java.awt.Event;
import java.awt.Panel;

class Game extends Panel {
    String level;
    XCanvas sc;

    public Game(String name) {
        resize(600,400);
        setLayout(null);
        level = name;

        sc = new XCanvas(this);
        add(sc);
        sc.reshape(0,40,600,400);
        show();
    }

    public boolean handleEvent(Event e) {
        // any key leaves the game and returns to the level list
        if(e.id == Event.KEY_PRESS
        || e.id == Event.KEY_ACTION) {
          hide();
          sc.running = false;
          ThreeClick.app2.p1.show();
        }

        if(e.id == Event.MOUSE_DOWN) {
           // Subtracts 40 so the click position matches the canvas offset.
           sc.click(e.x,e.y-40);
        }

        return false;
    }
}
