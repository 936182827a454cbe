/*
 * Shows a setup form for world size and planet, rocket and object counts, then swaps it for a Game
 * built from those values. The form sits in a null-layout panel. A background thread started in
 * init checks every 100 ms for a start flag, which handleEvent sets when the start button is
 * pressed. When the flag is set, the thread parses the six fields, hides the form and adds the
 * Game component in its place.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;

public class Orbit3D extends Applet implements Runnable {

  Thread thread;

  TextArea ta;
  Label lx;
  TextField x;
  Label ly;
  TextField y;
  Label lz;
  TextField z;
  Label lp;
  TextField planets;
  Label lr;
  TextField rockets;
  Label lo;
  TextField objects;
  Button start;

  /**
   * Set by handleEvent on the event thread, then read and cleared by the polling thread, so the
   * Game is built on the polling thread.
   */
  boolean startb = false;
  boolean running = true;

  Panel panel;

  Game game;

  static Orbit3D app;

  public void init () {

    // Keeps the applet instance reachable through the static field Orbit3D.app.
    app = this;

    resize (400, 440);
    // With no layout manager, each component must get explicit bounds through reshape, as done
    // below.
    setLayout (null);

    ta = new TextArea ();
    lx = new Label ("world x length: ");
    x = new TextField ("1000");
    ly = new Label ("world y length: ");
    y = new TextField ("1000");
    lz = new Label ("world z length: ");
    z = new TextField ("1000");
    lp = new Label ("planets: ");
    planets = new TextField ("20");
    lr = new Label ("rockets: ");
    rockets = new TextField ("20");
    lo = new Label ("objects: ");
    objects = new TextField ("20");

    start = new Button ("start");

    panel = new Panel ();

    panel.setLayout (null);

    panel.add (ta);

    ta.appendText ("left and right arrows: orbit correction\n");
    ta.appendText ("enter: shoot\n");
    ta.appendText ("escape: leave orbit\n");
    ta.appendText ("delete: camera/movement\n");
    ta.appendText ("+ -: camera distance\n");

    panel.add (lx);
    panel.add (x);
    panel.add (ly);
    panel.add (y);
    panel.add (lz);
    panel.add (z);
    panel.add (lp);
    panel.add (planets);
    panel.add (lr);
    panel.add (rockets);
    panel.add (lo);
    panel.add (objects);
    panel.add (start);

    ta.reshape (10, 40, 380, 150);
    lx.reshape (10, 200, 180, 27);
    x.reshape (210, 200, 180, 27);
    ly.reshape (10, 230, 180, 27);
    y.reshape (210, 230, 180, 27);
    lz.reshape (10, 260, 180, 27);
    z.reshape (210, 260, 180, 27);
    lp.reshape (10, 290, 180, 27);
    planets.reshape (210, 290, 180, 27);
    lr.reshape (10, 320, 180, 27);
    rockets.reshape (210, 320, 180, 27);
    lo.reshape (10, 350, 180, 27);
    objects.reshape (210, 350, 180, 27);
    start.reshape (10, 380, 180, 27);

    add (panel);

    panel.reshape (0, 0, 400, 480);

    show ();

    thread = new Thread (this);
    thread.start ();
  }

  public void run () {

    while (running) {

      try {

        Thread.sleep (100);

	if (startb) {

	  // Cleared before parsing, so a failed parse does not repeat every 100 ms, and the user must
	  // press start again.
	  startb = false;

	  // Text that is not an integer throws NumberFormatException, which the empty catch absorbs,
	  // so the form stays visible.
	  int ix = new Integer (x.getText ()).intValue ();
	  int iy = new Integer (y.getText ()).intValue ();
	  int iz = new Integer (z.getText ()).intValue ();
	  int iplanets = new Integer (planets.getText ()).intValue ();
	  int irockets = new Integer (rockets.getText ()).intValue ();
	  int iobjects = new Integer (objects.getText ()).intValue ();

	  // The form is hidden before the Game is added at the same bounds, so only the Game shows.
	  panel.hide ();
	  game = new Game (ix, iy, iz, iplanets, irockets, iobjects);

	  add (game);
	  game.reshape (0, 0, 400, 480);
	}
      }
      catch (Exception e) {

      }
    }
  }

  public static void main (String args [])
  {
    new Orbit3D ();
  }

  public boolean handleEvent (Event evt)
  {
    // Catch close event
    if (evt.id == Event.WINDOW_DESTROY) {

      System.exit (0);
    }

    if (evt.id == Event.ACTION_EVENT &&
	evt.target == start) {

      startb = true;
    }

    // Returning false leaves the event to default handling.
    return false;
  }
}
