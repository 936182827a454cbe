/*
 * An applet that lists the level names read line by line from the levs.ini resource and, when
 * start is pressed with a level selected, hides the list panel and adds a GameKmoon3D for that
 * level. A background thread loads the list and then polls every 100 ms for the startb flag that
 * handleEvent sets, so the game is built on that thread rather than in the event handler. Once a
 * game exists, key events are forwarded to it.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.List;
import java.awt.Panel;
import java.io.DataInputStream;
import java.io.InputStream;

public class Kmoon3D 
		extends Applet 
		implements Runnable{
	java.awt.List l;
 	Button start;
 	Thread t; 
 	boolean startb=false;
 	boolean running=true;
 	GameKmoon3D game;
 	static Kmoon3D app2;
	Panel p1;
	
	
	private static final long serialVersionUID = -714630047100470696L;

	public void init(){
	 // app2 gives the static getInputStream an instance to load resources through; before init it
	 // is null, and getInputStream prints the exception and returns null.
	 app2=this;
 	 resize(440,480);
	 this.setLayout(null);
	 l=new java.awt.List();
	 start=new Button("start");
	 p1=new Panel();
	 p1.setLayout(null);
	 p1.add(l);
	 p1.add(start);
	 this.add(p1);
	 p1.reshape(0,0,400,440);
	 l.reshape(10,40,380,300);
	 start.reshape(10,350,380,27);
	 this.show();
	 requestFocus();
	 t=new Thread(this);
	 t.start();
	}
	
	public static InputStream getInputStream(String fileName){
		InputStream is=null;
		try{
	      is= app2.getClass().getResourceAsStream("/"+fileName);
	   }catch(Exception e){
	      e.printStackTrace(System.out);
	   }
	   return is;
	}
	
	
	public void run(){
	 loadlevs();
	 while(running){
	  if(startb){
	   startb=false;
	   // Pressing start with nothing selected gives -1, which only clears the flag and keeps the
	   // list showing.
	   int ni=l.getSelectedIndex();
	   if(ni!=-1){
	    String ln=l.getItem(ni);
	    p1.hide();
	    game=new GameKmoon3D(ln);
	    this.add(game);
	    game.reshape(0,0,400,440);
	    this.requestFocus();  
	   }   
	  }
	  try{ 
	   Thread.sleep(100);
	  }catch(Exception ex){} 
	 } 
	}
	
	
	
	/**
	 * If levs.ini is missing the stream is null, so the first readLine throws, the error is
	 * printed and the list stays empty.
	 */
	public void loadlevs(){
	 l.removeAll();
	 try{
	  InputStream fis=getInputStream("levs.ini");
	  DataInputStream dis=new DataInputStream(fis);
	  String s="";
	  while((s=dis.readLine())!=null){
	   l.addItem(s);  
	  }
	 }catch(Exception e){
	  e.printStackTrace(System.out); 	
	 } 
	}
	
	
	public boolean handleEvent(Event e){ 
	 if(e.id==Event.WINDOW_DESTROY)System.exit(0);
	 if(e.id==Event.ACTION_EVENT){
	  if(e.target==start){
	   startb=true;
	  }
	 }
	 if(e.id==Event.KEY_PRESS || e.id==Event.KEY_ACTION){
	  if(game!=null){
	   game.process(e.key);  
	  }
	 }
	 // Returning false lets AWT continue its default handling of every event.
	 return false;
	}

	/**
	 * Only constructs the applet; init, which builds the UI and starts the thread, is not called
	 * here.
	 */
	public static void main(String[] args) {
		new Kmoon3D(); 
	}
}
