/*
 * Applet start screen whose init lays out a status label, a list filled from the lines of the
 * classpath resource levs.ini, and a play button. Pressing play with an entry selected hides the
 * panel and shows a Game for that entry. init also stores this applet in the static app fields,
 * which getInputStream and getImage read, so those work only after init has run.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URL;

public class Move3D extends Applet implements ActionListener
{   Thread t;
    Label la;
    java.awt.List l;
    Button start;
    static Applet app; 
    static Move3D app2;
    Panel p1;
    Game g;
    
    public void init() {
        app=this;
        app2=this; 
         
        p1=new Panel();
        resize(640,480);
        // With no layout manager, each component is placed only by its reshape bounds.
        setLayout(null);
        la=new Label("game status");
        l=new java.awt.List();
        start=new Button("play");
        p1.setLayout(null); 
        add(p1);
        p1.reshape(0,40,640,440);
        add(la);
        p1.add(l);
        p1.add(start);
        start.addActionListener(this);
        la.reshape(10,10,380,27);
        l.reshape(10,40,380,260);
        start.reshape(10,360,380,27);
        show();
        
        load(); 
        
    }
    
    public void actionPerformed(ActionEvent e) {
        int j=l.getSelectedIndex();
        // getSelectedIndex is -1 when nothing is selected, so the button then does nothing.
        if(j>=0) {
            la.setText("Move3D: "+l.getItem(j));
            g=new Game(l.getItem(j));
            p1.hide();
            add(g);
            g.reshape(0,0,640,440);
        }
    }
    
    public void load()
    {   
        // Any failure, including a missing file, is swallowed and leaves the list empty or only
        // partly filled.
        try {
        InputStream fin=getInputStream("levs.ini");
        DataInputStream kin=new DataInputStream(fin);
        String s="";
        while((s=kin.readLine())!=null) {
            l.addItem(s);
        }
        fin.close();
        }
        catch(Exception e) {
        }
    }
    
    public static InputStream getInputStream(String name)
    {   try {
            // The leading slash resolves the name from the classpath root. Before init sets app,
            // the null reference throws, and null is returned after the stack trace is printed.
            return app.getClass().getResourceAsStream("/"+name);
        }
        catch(Exception e)
        {   e.printStackTrace(System.out);
            return null;
        }
    } 
    
    public static Image getImage(String s) {
        try {
            URL url=app.getClass().getResource("/"+s);
            return app.getToolkit().getImage(url);
        }
        catch(Exception e) {
            return null;
        }
    }

    public static void main(String args[]) {new Move3D();}
}
