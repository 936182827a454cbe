/*
 * Shows a list of level names read from the levs.ini resource. Once the open button has been
 * pressed with a level selected, it replaces that list with an Mpoint3D game for the chosen level.
 * The AWT event handler only sets the startPressed flag and forwards keys, while a separate thread
 * polls the flag every 100 ms and builds the game. init must run first, because it fills the
 * static app reference that getInputStream uses.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.io.DataInputStream;
import java.io.InputStream;

public class OpenLevelMpoint3D extends Applet implements Runnable
{
    Label label;
    List list;
    Thread thread;
    Button openButton;
    boolean startPressed=false;
    static OpenLevelMpoint3D app;
    Panel panel;
    Mpoint3D game;
    private static final long serialVersionUID = 8992863981608356240L;

    public void init()
    {
        label = new Label("Mpoint3D");
        add(label);
        label.reshape(10, 40, 200, 27);

        app=this;
        resize(440, 520);
        setLayout(null);
        panel = new Panel();
        panel.setLayout(null);
        add(panel);
        panel.reshape(0, 80, 400, 440);

        list = new List();
        openButton = new Button("open");
        panel.add(list);
        panel.add(openButton);

        list.reshape(10, 40, 380, 300);
        openButton.reshape(10, 350, 380, 27);
        readLevelList();
        requestFocus();
        show();

        thread=new Thread(this);
        thread.start();
    }

    public static InputStream getInputStream(String name)
    {
        try
        {
            // Looks the name up from the root of the class path of the applet's class; a missing
            // resource gives null rather than an exception.
            return app.getClass().getResourceAsStream("/"+name);
        }
        catch(Exception e)
        {
            e.printStackTrace(System.out);
            return null;
        }
    }

    public void run()
    {
        while(true)
        {
            try
            {
                Thread.sleep(100);
                int i=list.getSelectedIndex();
                // The flag stays set while nothing is selected. So pressing open first and
                // selecting a level later still starts that level on the next poll.
                if(startPressed && i!=-1)
                {
                    startPressed=false;
                    String selected=list.getItem(i);
                    label.setText("Mpoint3D");
                    game = new Mpoint3D(this, selected);
                    panel.hide();
                    add(game);
                    game.reshape(0, 80, 400, 400);
                    requestFocus();
                }
            }
            catch(Exception e)
            {
            }
        }
    }

    public static void main(String args[])
    {
        new OpenLevelMpoint3D();
    }

    public boolean handleEvent(Event evt)
    {
        if ( evt.id ==  Event.WINDOW_DESTROY)
            System.exit(0);

        if(evt.id==Event.ACTION_EVENT && (evt.target==openButton) )
            startPressed=true;

        if(evt.id == Event.KEY_PRESS || evt.id == Event.KEY_ACTION)
        {
            // Keys are ignored until a game exists; after that, each key code goes to the game.
            // Returning false leaves every event to default handling.
            if(game!=null)
                game.process(evt.key);
        }

        return false;
    }

    public void readLevelList()
    {
        try
        {
            InputStream is=getInputStream("levs.ini");
            DataInputStream dis = new DataInputStream(is);
            String entry="";

            // Each line of the resource becomes one list entry. Any exception ends reading
            // silently, keeping the entries added so far.
            while( (entry=dis.readLine())!=null )
                list.addItem(entry);

            is.close();
        }
        catch(Exception e)
        {
        }
    }

}

//EOF
