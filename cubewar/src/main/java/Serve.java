/*
 * Runs one connection on its own thread, which the constructor starts at once.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;

class Serve implements Runnable {
	Thread thread;
	Socket socket;
	CubeMain cm;
	long t;
	public Serve(CubeMain cm,Socket socket){
		this.cm=cm;
		this.socket=socket;
		thread=new Thread(this);
		thread.start();
	}
	/**
	 * Sends the time as the first line, then stores in cm.p2 a game built from both streams; any
	 * error is ignored and leaves p2 unchanged.
	 */
	public void run(){
		t=System.currentTimeMillis();
		try {
			InputStream auf=socket.getInputStream();
			OutputStream abs=socket.getOutputStream();
			PrintStream out=new PrintStream(abs);
			out.println(String.valueOf(t));
			DataInputStream nachricht=new DataInputStream(auf);
			cm.p2=new Cubewar2009(t,out,nachricht,2);
		}catch (Exception e){
		}
	}
}
