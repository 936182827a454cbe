/*
 * Presents a settings form for world size and object counts, together with a key help text. On
 * start it replaces the form with a GameOrbit3D built from those values. Button events only set
 * startPressed, and a thread started in init polls that flag every 100 ms while running is true.
 * When the flag is set, the thread parses the six fields and creates the game, and destroy clears
 * running to end the loop. After the game starts, key events are forwarded to it.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;

public class Orbit3D extends Applet implements Runnable
{
    Thread thread;
    TextArea textArea;
    Label labelX;
    TextField fieldX;
    Label labelY;
    TextField fieldY;
    Label labelZ;
    TextField fieldZ;
    Label labelPlanets;
    TextField planets;
    Label labelRockets;
    TextField rockets;
    Label labelObjects;
    TextField objects;

    Button start;
    boolean startPressed=false;
    volatile boolean running=true;
    Panel panel;
    GameOrbit3D game;
    static Orbit3D app;
    private static final long serialVersionUID = 4456648432972533580L;

    public void init()
    {
        app=this;
        resize(440, 480);
        setLayout(null);
        // The help text lists the keys the game reacts to. The defaults below give world lengths
        // of 1000 on each axis with 20 planets, 20 rockets and 20 objects.
        textArea = new TextArea();

        labelX = new Label("world x length: ");
        fieldX = new TextField("1000");

        labelY = new Label("world y length: ");
        fieldY = new TextField("1000");

        labelZ = new Label("world z length: ");
        fieldZ = new TextField("1000");

        labelPlanets = new Label("planets: ");
        planets = new TextField("20");

        labelRockets = new Label("rockets: ");
        rockets = new TextField("20");

        labelObjects = new Label("objects: ");
        objects = new TextField("20");

        start = new Button("start");

        panel = new Panel();
        panel.setLayout(null);

        panel.add(textArea);
        textArea.appendText("left and right arrows: orbit correction\n");
        textArea.appendText("enter: shoot\n");
        textArea.appendText("escape: leave orbit\n");
        textArea.appendText("delete: camera/movement\n");
        textArea.appendText("+ -: camera distance\n");

        panel.add(labelX);
        panel.add(fieldX);
        panel.add(labelY);
        panel.add(fieldY);
        panel.add(labelZ);
        panel.add(fieldZ);
        panel.add(labelPlanets);
        panel.add(planets);
        panel.add(labelRockets);
        panel.add(rockets);
        panel.add(labelObjects);
        panel.add(objects);

        panel.add(start);

        textArea.reshape(10, 40, 380, 150);

        // Labels and fields sit in two 180-pixel-wide columns, one row every 30 pixels from y=200,
        // with the start button after the last row.
        labelX.reshape(10, 200, 180, 27);
        fieldX.reshape(210, 200, 180, 27);
        labelY.reshape(10, 230, 180, 27);
        fieldY.reshape(210, 230, 180, 27);
        labelZ.reshape(10, 260, 180, 27);
        fieldZ.reshape(210, 260, 180, 27);

        labelPlanets.reshape(10, 290, 180, 27);
        planets.reshape(210, 290, 180, 27);
        labelRockets.reshape(10, 320, 180, 27);
        rockets.reshape(210, 320, 180, 27);
        labelObjects.reshape(10, 350, 180, 27);
        objects.reshape(210, 350, 180, 27);

        start.reshape(10, 380, 180, 27);

        add(panel);
        panel.reshape(0, 0, 400, 480);
        show();
        requestFocus();

        thread=new Thread(this);
        thread.start();
    }


    public void run()
    {
        while(running)
        {
            try
            {
                Thread.sleep(100);

                if(startPressed)
                {
                    // The flag is cleared before parsing. A field such as "abc" makes new Integer
                    // throw, the empty catch drops the exception, the form stays visible and start
                    // must be pressed again.
                    startPressed=false;
                    int a = new Integer(fieldX.getText()).intValue();
                    int b = new Integer(fieldY.getText()).intValue();
                    int c = new Integer(fieldZ.getText()).intValue();

                    int p = new Integer(planets.getText()).intValue();
                    int r = new Integer(rockets.getText()).intValue();
                    int o = new Integer(objects.getText()).intValue();

                    // The form is hidden only after all six values have parsed. The game then
                    // takes the same 400x480 area.
                    panel.hide();
                    game = new GameOrbit3D(a,b,c,p,r,o);
                    add(game);
                    game.reshape(0, 0, 400, 480);
                    requestFocus();
                }
            }
            catch(Exception e)
            {
            }
        }
    }

    public void destroy()
    {
        // running is volatile, so the polling thread sees the change and leaves its loop within
        // about one 100 ms sleep.
        running=false;
    }

    public static void main(String args[])
    {
        new Orbit3D();
    }


    public boolean handleEvent(Event evt)
    {
        if ( evt.id ==  Event.WINDOW_DESTROY)
            System.exit(0);

        if(evt.id==Event.ACTION_EVENT && (evt.target==start) )
            startPressed=true;

        if(evt.id == Event.KEY_PRESS || evt.id == Event.KEY_ACTION)
        {
            // Keys are dropped until a game exists, and returning false leaves every event to
            // default handling.
            if(game!=null)
                game.process(evt.key);
        }
        return false;
    }
}

// EOF
