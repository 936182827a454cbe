/*
 * Shows a start panel with a text area, a player-count field and a button. When the button is
 * pressed, it replaces that panel with a Quickworms game component. init lays out the components
 * with fixed pixel positions and starts a thread running run. handleEvent sets the runb flag on
 * the event thread. The polling loop in run reads that flag, so it does the game setup off the
 * event thread. The static app reference lets getImage load resources once init has run.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.Image;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.net.URL;

public class StartGame extends Applet implements Runnable {

  TextArea ta;
  TextField players;
  Button open;
  Thread t;
  /**
   * Set by handleEvent and cleared by run, so each button press starts one game.
   */
  boolean runb=false;
  String ip="127.0.0.1"; 
  static Applet app;
  static StartGame app2;
  Panel panel;
  Quickworms quickworms;

  public void init() {
    app=this;
    app2=this;

    resize(400,400+40);    
    setLayout(null);
    ta=new TextArea();
    ta.appendText("Quickworms Multiplayer\n");
    ta.appendText("Enter the number of players and play! \n");
    ta.appendText("Use the cursor keys and return! \n");
    players=new TextField("2");
    open=new Button("start game");

    panel=new Panel();
    panel.setLayout(null); 
    add(panel);
    panel.reshape(0,0,300,300);
    panel.add(ta);
    panel.add(players);
    panel.add(open);

    ta.reshape(10,40,280,150);
    players.reshape(10,190,280,27);
    open.reshape(10,220,280,27);
  
    show();
    t=new Thread(this);
    t.start();
  }


  /**
   * Looks up the file from the root of the classpath. Any exception, including app still being
   * null, returns null.
   */
  public static Image getImage(String filename) {
    try {
      URL resource=app.getClass().getResource("/"+filename);
      return app.getToolkit().getImage(resource);
    }
    catch(Exception e) {
      return null;
    }
  }

  public void run() {
    // Checks the flag every 100 ms. Any exception outside the number parse ends the loop and the
    // thread.
    for (;;) {
      try {
        if (runb) {
          runb=false;
          // Non-numeric input starts nothing and waits for the next click.
          int players;
          try {
            players=new Integer(this.players.getText()).intValue();
          }
          catch (NumberFormatException e) {
            e.printStackTrace(System.out);
            continue;
          }
          panel.hide();
          // The current time is passed in, so each started game gets a different value.
          quickworms=new Quickworms(System.currentTimeMillis(),players);
          add(quickworms);
          quickworms.reshape(0,0,400,400+40);
        }
        Thread.sleep(100);
      }
      catch (Exception e) {
        e.printStackTrace(System.out);
        break;
      }
    }
  }

  public static void main(String[] args) {
    new StartGame();
  }  

  public boolean handleEvent(Event evt) {
    if (evt.id==Event.WINDOW_DESTROY) {
       System.exit(0);
    }
    if (evt.id==Event.ACTION_EVENT && evt.target==open) {
      runb=true;
    }
    // Returning false passes every event on to default handling.
    return false;
  }

}
