/*
 * Runs an applet that lists level names, read line by line from the levs.ini resource, above two
 * start buttons. Button presses only set flags in the AWT event handler. A background thread polls
 * those flags every 100 ms and builds a Loadera for the selected entry, passing false for the
 * first button and true for the second. The static app reference lets the other classes load
 * classpath resources through getInputStream and getImage.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.Image;
import java.awt.List;
import java.awt.Panel;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.URL;

public class AstroJump extends Applet implements Runnable{

	Thread thread;

	List list;
	Button start,start2;
	Panel panel;
	XScreen p2;

	boolean startb=false;
	boolean start2b=false;

	static Applet app;
	static AstroJump app2;

	public void init(){
		this.resize(640,680);
		// These must be set before load(), because getInputStream resolves resources through app.
		app=this;
		app2=this;
		setLayout(null);
		list=new List();
		start=new Button("two players");
		start2=new Button("one player");
		panel=new Panel();
		panel.setLayout(null);
		panel.add(list);
		panel.add(start);
		panel.add(start2);
		list.reshape(10,40,380,280);
		start.reshape(10,330,380,27);
		start2.reshape(10,360,380,27);
		add(panel);
		panel.reshape(0,0,400,400);
		show();
		load();
		thread=new Thread(this);
		thread.start();
	}
	
	/**
	 * A "/" is prefixed so the name resolves from the classpath root; the method returns null if
	 * the lookup throws.
	 */
	public static InputStream getInputStream(String name){
		try{
			return app.getClass().getResourceAsStream("/"+name);
		}catch(Exception f){
			f.printStackTrace(System.out);
		}
		return null;
	}

	public static Image getImage(String name){
		try{
			URL u=app.getClass().getResource("/"+name);
			return app.getToolkit().getImage(u);
		}catch(Exception e){
		}
		return null;
	}


	public void load(){try{
			InputStream h=getInputStream("levs.ini");
			DataInputStream d=new DataInputStream(h);
			String st="";
			list.clear();
			while((st=d.readLine())!=null){
					list.addItem(st);
			}
			h.close();
	}catch(Exception f){
		f.printStackTrace(System.out);
	}}
	
	public void run(){
			while(true){
				try{
					Thread.sleep(100);
					if(startb){
						startb=false;
						// An index of -1 means nothing is selected, so the press is dropped; its
						// flag has already been cleared.
						int i=list.getSelectedIndex();
						if(i!=-1)
							new Loadera(list.getItem(i),false);
					}
					if(start2b){
						start2b=false;
						int i=list.getSelectedIndex();
						if(i!=-1)
							new Loadera(list.getItem(i),true);
					}
				}catch(Exception e){
				}
		}
	}

	public static void main (String args[]){
		new AstroJump();
	}

	public boolean handleEvent(Event e){
		if(e.id==Event.WINDOW_DESTROY){
			System.exit(0);
		}
		if(e.id==Event.ACTION_EVENT){
			if(e.target==start){
				startb=true;
			}
			if(e.target==start2){
				start2b=true;
			}
		}
		// Returning false lets the event continue to default handling.
		return false;
	}
}
