/*
 * Lists levels from the levs.ini resource. When open is pressed with a level selected, it swaps
 * the list for an Xarrow3D game and shows the level name in the label. A polling thread repaints
 * and checks the startPressed flag, set by the event handler, every 100 ms, and key events are
 * then passed to the game's process2. The static applet reference set in init serves
 * getInputStream and getImage, so both need init to have run.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.io.DataInputStream;
import java.io.InputStream;

public class OpenLevelXarrow3D extends Applet implements Runnable
{
    List list;
    Thread thread;
    Button openButton;
    boolean startPressed=false;
    static Frame app;
    static OpenLevelXarrow3D applet;
    Panel panel;
    Xarrow3D xarrow;
    Label label;
    private static final long serialVersionUID = 7922336267791755533L;

    public void init()
    {
        resize(440, 480);
        setLayout(null);

        label = new Label("Xarrow3D");
        add(label);
        label.reshape(10, 10, 200, 27);


        applet=this;
        list = new List();
        openButton = new Button("open");

        panel = new Panel();
        panel.setLayout(null);
        add(panel);
        panel.reshape(0, 40, 400, 400);

        panel.add(list);
        panel.add(openButton);

        list.reshape(10, 40, 380, 300);
        openButton.reshape(10, 350, 380, 27);

        show();
        readLevelList();

        requestFocus();

        thread = new Thread(this);
        thread.start();
    }

    public void run()
    {
        while(true)
        {
            try
            {
                repaint();
                Thread.sleep(100);
                if(startPressed)
                {
                    startPressed=false;
                    // The flag is already cleared at this point. A press with nothing selected is
                    // therefore discarded, and open must be pressed again after choosing a level.
                    int i=list.getSelectedIndex();
                    if(i!=-1)
                    {
                        String selected=list.getItem(i);
                        label.setText("Xarrow3D: "+selected);
                        panel.hide();
                        xarrow = new Xarrow3D(this, selected);
                        add(xarrow);
                        xarrow.reshape(0, 0, 400, 440);
                        requestFocus();
                    }
                }
            }
            catch(Exception e){}
        }
    }


    public static InputStream getInputStream(String name)
    {
        try
        {
            return applet.getClass().getResourceAsStream("/"+name);
        }
        catch(Exception e)
        {
            e.printStackTrace(System.out);
            return null;
        }
    }

    public static Image getImage(String name)
    {
        // Toolkit.getImage with a string reads it as a file name and returns at once, while the
        // pixels load asynchronously. Any exception gives null.
        try{ return applet.getToolkit().getImage(name); }
        catch(Exception e){ return null; }
    }

    public static void main(String args[])
    {
        new OpenLevelXarrow3D();
    }


    public boolean handleEvent(Event evt)
    {
        if ( evt.id ==  Event.WINDOW_DESTROY)
            System.exit(0);

        if(evt.id==Event.ACTION_EVENT && (evt.target==openButton) )
            startPressed=true;

        if(evt.id == Event.KEY_PRESS || evt.id == Event.KEY_ACTION)
        {
            if(xarrow!=null)
                xarrow.process2(evt.key);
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

            // Each line becomes one list entry. An exception ends reading silently, keeping the
            // entries already added.
            while( (entry=dis.readLine())!=null )
                list.addItem(entry);

            is.close();
        }
        catch(Exception e)
        {
        }
    }

}

// EOF
