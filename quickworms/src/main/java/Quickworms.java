/*
 * Hosts the game canvas in a 400x440 panel and passes arrow, Enter and Escape keys to the game.
 * Key events only set flags here; a thread started by the constructor polls them and calls the
 * canvas's matching method, which sets its own flag for its next frame.
 */
import java.awt.Event;
import java.awt.Panel;
import java.io.PrintStream;

class Quickworms extends Panel implements Runnable

{GCanvas gcanvas;
 long time;
 int players;
 PrintStream ps;
 Thread t;
 boolean leftb=false;
boolean rightb=false;
boolean upb=false;
boolean downb=false;
boolean enterb=false;

boolean running=true;

public Quickworms (long time,int pspieler)
 {super();
  // A null layout lets reshape place the canvas itself, leaving a 40-pixel strip above it.
  resize(400,440); setLayout(null);
  this.time=time; players=pspieler;

  gcanvas=new GCanvas(time,players,this);
  if (gcanvas.gcanvas!=null) gcanvas=gcanvas.gcanvas;
  add(gcanvas); gcanvas.reshape(0,40,400,400);
  t=new Thread(this);
  show(); t.start();
}

/**
 * Relays key flags every 100 ms, so presses within one interval merge into one.
 */
public void run()
{while (running)
   {try {
		if (leftb) {leftb=false;
				    gcanvas.left();
				   }

		if (rightb) {rightb=false;
				    gcanvas.right();
				   }

		if (upb) {upb=false;
					gcanvas.up();
				   }

		if (downb) {downb=false;
					gcanvas.down();
				   }

		if (enterb) {enterb=false;
					 gcanvas.enter();
					}


        Thread.sleep(100);
       }
	catch (Exception e) {}
   }
}


 /**
  * Escape stops the relay thread and returns to the start panel. Returning false leaves the event
  * unhandled.
  */
 public boolean handleEvent(Event ev)
 {if (ev.id==Event.WINDOW_DESTROY) hide();


// In this AWT event model, arrow keys arrive as KEY_ACTION, while Enter and Escape arrive as
// KEY_PRESS.
if (ev.id==Event.KEY_PRESS | ev.id==Event.KEY_ACTION) process(ev.key);

 return(false);
 }

 public void process(int key)
	{if (key==Event.ESCAPE) {running=false; hide(); StartGameQuickworms.app.panel.show();}
	 if (key==Event.LEFT) leftb=true;
	 if (key==Event.RIGHT) rightb=true;
	 if (key==Event.UP) upb=true;
	 if (key==Event.DOWN) downb=true;
	 if (key==Event.ENTER) enterb=true;}



}
