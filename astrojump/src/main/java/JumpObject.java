/*
 * Defines a collectible item read from a resource: a skipped line, then image name, points, lives,
 * speed bonus and gun bonus, which Canv adds to the player on touch. cloneo copies these values
 * and shares the image; position, pos and off keep their defaults.
 */
import java.awt.Image;
import java.io.DataInputStream;
import java.io.InputStream;

class JumpObject{
	String source;
	Image pic;
	double points;
	int lifes;
	double faster;
	double gunadd;
	int x,y;
	int pos=0;
	boolean off=false;

	public JumpObject(String f){
		source=f;
		load();		
	}

	public JumpObject(){
	}

	public void load(){try{
		InputStream h=AstroJump.getInputStream(source);
		DataInputStream d=new DataInputStream(h);
		d.readLine();
		String st2=d.readLine();
		points=new Double(d.readLine()).doubleValue();
		lifes=new Integer(d.readLine()).intValue();
		faster=new Double(d.readLine()).doubleValue();
		gunadd=new Double(d.readLine()).doubleValue();
		h.close();
		pic=AstroJump.getImage(st2);
	}catch(Exception e){System.out.println("object load error: "+e);}}

	public JumpObject cloneo(){
		JumpObject j=new JumpObject();
		j.pic=pic;
		j.points=points;
		j.lifes=lifes;
		j.faster=faster;
		j.gunadd=gunadd;
		return j;
	}
}
