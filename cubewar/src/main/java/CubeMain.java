/*
 * Sets up a start panel whose buttons only raise flags from the AWT event handler. A background
 * thread polls those flags every 100 ms and does the slow work there: starting a Cubewar2009 game,
 * a Generator or a Loginer. Key presses go to the game once one exists.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.InputStream;

public class CubeMain extends Applet implements Runnable
{
	private static final long serialVersionUID = 3924777136713260770L;
 Thread t;
 Button play, generate;
 TextField tf;
 Button login;
 TextArea ta;
 /**
  * Set by handleEvent and cleared by run, so clicks between two polls are handled once.
  */
 boolean playb, generateb, loginb;
 Generator generator;
 String ip = "127.0.0.1";
 /**
  * Static so that getInputStream can reach a class without an instance. It is set in init, so
  * resources can only be loaded after init has run.
  */
 static CubeMain app2;
 Panel p1;
 Cubewar2009 p2;
 
 public void init()
 {
  app2 = this;
  resize(440,480);
  setLayout(null);
  play = new Button("play: two players, one computer");
  generate = new Button("start world server");
  tf = new TextField("127.0.0.1");
  login = new Button("log in world server");
  ta = new TextArea();
  p1 = new Panel();
  p1.setLayout(null);
  p1.add(play);
  p1.add(generate);
  p1.add(tf);
  p1.add(login);
  add(p1);
  // Only the play button and the help text stay visible.
  generate.hide();
  tf.hide();
  login.hide();
  p1.add(ta);
  p1.reshape(0,0,400,440);
  ta.appendText("steering: \ncursor keys, enter, delete\n");
  ta.appendText("If a base is selected, you can use delete \nto switch between gun movement and camera movement\n\n");
  play.reshape(10,40,380,27);
  generate.reshape(10,70,380,27);
  tf.reshape(10,100,380,27);
  login.reshape(10,130,380,27);
  ta.reshape(10,160,380,200);
  show();
  requestFocus();
  t = new Thread(this);
  t.start();
 }
 
 public static InputStream getInputStream(String name)
 {
  try
  {
   // The leading slash looks the name up from the classpath root, not this class's package.
   return app2.getClass().getResourceAsStream("/"+name);
  }
  catch(Exception e)
  {
   e.printStackTrace(System.out);
   return null;
  }
 }
 
 public void run()
 {
  try
  {
   // ip adresse des servers
   ip = "127.0.0.1";
  }
  catch(Exception e){}
  while(true)
  {
   try
   {
    Thread.sleep(100);
    if(playb)
    {
     playb = false;
     p1.hide();
     p2 = new Cubewar2009(System.currentTimeMillis(),null,null,0);
    }
    if(generateb)
    {
     generateb = false;
     if(generator != null)
     {
      // Any earlier generator is closed before a new one replaces it, and errors while closing are
      // ignored.
      try{generator.seso.close();}catch(Exception e){}
     }
     generator = new Generator(this);
    }
    if(loginb)
    {
     loginb = false;
     new Loginer(this);
    }
   }
   catch(Exception e)
   {
    e.printStackTrace(System.out);
   }
  }
 }
 
 public static void main(String[] args)
 {
  CubeMain main = new CubeMain();
 }
 
 public boolean handleEvent(Event e)
 {
  if (e.id == Event.WINDOW_DESTROY)
  {
   System.exit(0);
  }
  if(e.id == Event.ACTION_EVENT)
  {
   if(e.target == play)playb = true;
   if(e.target == generate)generateb = true;
   if(e.target == login)loginb = true;
  }
  if(e.id == Event.KEY_PRESS || e.id == Event.KEY_ACTION)
  {
    if(p2 != null)p2.process(e.key);
  }
  // Returning false leaves the event unconsumed, so AWT keeps passing it on.
  return false;
 }
}
