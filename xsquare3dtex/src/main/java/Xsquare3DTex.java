/*
 * Applet that lists the level names from levs.ini and starts a Game for the chosen one. init
 * builds the list panel p1 with a start button, then a thread polls every 100 ms for the flag that
 * actionPerformed sets. When the flag is set and a level is selected, the thread hides p1 and adds
 * the Game. The static app and app2 references let Game load resources and return to the list.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Image;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URL;

public class Xsquare3DTex extends Applet implements Runnable,ActionListener{
	
  List l;
  Button start;
    
  Thread t;
  /**
   * Volatile because the event thread sets it while the polling thread reads and clears it.
   */
  volatile boolean startb=false;
  boolean running=true;

  Game game;
  static Applet app;


  static Xsquare3DTex app2;
  Panel p1;
        
  public void init()
  {
        	
    app=this;
    app2=this;

    resize(400,400);
    setLayout(null);
    l=new List();
    start=new Button("start");
    p1=new Panel();
    p1.setLayout(null);
    add(p1);
    p1.reshape(0,0,400,400);
    p1.add(l);
    p1.add(start);
    l.reshape(10,40,380,300);
    start.reshape(10,350,380,27);
    start.addActionListener(this);

    show();
    t=new Thread(this);
    t.start();
  }

  public void run()
  {
    loadlevs();
    while(running)
    {
      if(startb)
      {
        startb=false;
        // An index of -1 means nothing is selected, and the click is then ignored.
        int index=l.getSelectedIndex();
        if(index!=-1)
        {
          String name=l.getItem(index);

          p1.hide();
          game=new Game(name);
          add(game);
          game.reshape(0,0,400,440);
            
        }
      }
      try
      {
        Thread.sleep(100);
      }
      catch(Exception e){}
    }
  }

  public static InputStream getInputStream(String name)
  {
    try
    {
      // The leading slash resolves the name from the classpath root.
      return app.getClass().getResourceAsStream("/"+name);
    }
    catch(Exception ex)
    {
      ex.printStackTrace(System.out);
      return null;
    }
  }

  public static Image getImage(String name)
  {
    try
    {
      URL u=app.getClass().getResource("/"+name);
      return app.getToolkit().getImage(u);
    } 
    catch(Exception ex)
    {
      return null;
    }
  }

  public void loadlevs()
  {
    l.removeAll();
    try{
      InputStream in=getInputStream("levs.ini");
      DataInputStream din=new DataInputStream(in);
      String line="";
      while((line=din.readLine())!=null)l.addItem(line);
      in.close();
    }catch(Exception ex){}
  }

  public void actionPerformed(ActionEvent e)
  {
    if(e.getSource()==start)
    {
      startb=true;
    }

  }


  public static void main(String[] args)
  {
    new Xsquare3DTex();
  }

}
