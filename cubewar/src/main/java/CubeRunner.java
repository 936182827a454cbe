/**
 * Polls every 10 ms for a nonzero actionnr and clears it. The action is applied when the state
 * allows it; in networked play the allowed moves are also sent over cw.ps.
 */
class CubeRunner implements Runnable
{
	Thread t;
	Cubewar2009 cw;
	int actionnr;
	public CubeRunner(Cubewar2009 cw)
	{
	this.cw=cw;
	t=new Thread(this);
	t.start();
	}
	public void run()
	{
	if(cw.player!=0)new CubeReader(cw);
	for(;;)
		{
		try{
		if(actionnr!=0)
		  {
		  int c=actionnr;
		  actionnr=0;
		  boolean ok=true,camok=false;
		  if(cw.player==1)
		  {
		  // Player 1 acts at state 2 or below; player 2 acts from 10 to 12 or from 20 up. States 3
		  // and 13 allow the action without sending it.
		  if((cw.state>2 && cw.state<10) || cw.state>=10)ok=false;
		  if(cw.state==3 || cw.state==13)camok=true;
		  }
		  if(cw.player==2)
		  {			
		  if((cw.state>12 && cw.state<20) || cw.state<10)ok=false;
		  if(cw.state==3 || cw.state==13)camok=true;
		  }
		  if(camok || ok)cw.action(c);
		  // forward own moves to the other player
		  if(cw.player!=0 && ok)cw.ps.println(String.valueOf(c));
		  }
		Thread.sleep(10);
		}catch(Exception e){}
		}
	}
	}
