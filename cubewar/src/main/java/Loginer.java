/*
 * On its own thread, connects to port 8009 of the host typed in cm.tf, reads one line as a player
 * ID and builds cm.p2 from it with the socket's streams, so the socket stays open for that object.
 * Any failure, such as an unknown host or a non-numeric line, is appended to cm.ta instead.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;

class Loginer 
	implements Runnable{
	Thread t;
	CubeMain cm;
	
	public Loginer(CubeMain cm){
	this.cm=cm;
	t=new Thread(this);
	t.start();	
	} 
	
	
	public void run(){
	 try{
		 Socket s=new Socket(cm.tf.getText(),8009);
		 InputStream is=s.getInputStream();
		 OutputStream os=s.getOutputStream();
		 PrintStream ps=new PrintStream(os);
		 DataInputStream dis=new DataInputStream(is);
         long playerID=new Long(dis.readLine()).longValue();
		 cm.p2=new Cubewar2009(playerID,ps,dis,1);
	 }catch(Exception e){
		 cm.ta.append("login connection error: "+e+"\n");
	 } 	
	}
}
