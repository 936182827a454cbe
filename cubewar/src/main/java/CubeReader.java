class CubeReader implements Runnable
{
	Cubewar2009 cw;
	Thread t;
	public CubeReader(Cubewar2009 cw)
	{
	this.cw=cw;
	t=new Thread(this);
	t.start();
	}
			
	public void run()
	{
	try{
	String b;
	int i;
	while((b=cw.dis.readLine())!=null)
		{
		i=new Integer(b);
		// Only action codes 1 to 6 are replayed. A non-numeric line ends this thread.
		if(i>0 && i<7)
			{
			// busy-wait until the game is in the remote player's turn
			if(cw.player==1)while(!(cw.state>=10 && cw.state<=12)){}
			if(cw.player==2)while(!(cw.state>=0 && cw.state<=2)){}
			cw.action(i);
			}
		}
	}
	catch(Exception f){}
	}
	}
