/*
 * Opens a server socket on port 8009 on a thread the constructor starts, and hands each accepted
 * connection, with cm, to a new Serve. Any exception ends the loop and its message is appended to
 * cm.ta.
 */
import java.net.ServerSocket;

class Generator implements Runnable{
    Thread t;
    ServerSocket seso;
    CubeMain cm;
    public Generator(CubeMain cm){
        this.cm=cm;
        t=new Thread(this);
        t.start();
    }
    public void run(){
        try{
            seso=new ServerSocket(8009);
            cm.ta.append("waiting for logins\nat port 8009\n");
            while (true){
                new Serve(cm,seso.accept());
            }
        }
        catch(Exception e){ cm.ta.append("server creation error: "+e+"\n"); }
    }
}
