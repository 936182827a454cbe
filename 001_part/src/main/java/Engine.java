/*
 * Draws a 3D scene into an off-screen image: a star field read from the "stg" resource, plus
 * polygons and spheres painted back to front by paint group. Polygons are chained through next and
 * gathered into PaintGroups through gnext. Each update resets the groups' processed flags,
 * collects each distinct group once, sorts the groups by entf and paints the farthest first. The
 * stars turn with rotLeft2/rotUp2 and the polygons with rotLeft/rotUp/transform. List edits and
 * drawing are synchronized on the engine.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.io.DataInputStream;
import java.io.InputStream;

public class Engine extends Canvas
{
	Thread t;
	Image img;
	ImageFrame imf;
	Graphics h;
	Polygon start;
	Polygon end;
	PaintGroup pgstart;
	PaintGroup pgend;
	String status="cubegame.example";
	/**
	 * first keeps paint from doing anything until setOn is called. When ison is false, update
	 * skips rendering once a Graphics has been stored.
	 */
	boolean first=true,ison=false;
	Graphics paintg;
	boolean inverse=false;
	Veks[] v;
	/**
	 * Star projection scale: a star 45 degrees off the viewing axis lands 200 pixels from the
	 * centre.
	 */
	double winkel=Math.PI/4;
	int grenze=10;
	int countero;
	
	public Engine()
	{
	imf=new ImageFrame();
	img=imf.img;
	h=img.getGraphics();
	}
	
	public synchronized void setOn(){first=false;ison=true;}
	
	public synchronized void setOff(){ison=false;}
	
	public synchronized void setInverseOn(){inverse=true;}
	
	public synchronized void setInverseOff(){inverse=false;}

	public void loadVeks()
	{
	try{
	// Reads the resource twice. The first pass counts lines; the second parses four lines per star
	// (x, y, z, m).
	InputStream is=CubeMain.getInputStream("stg"),is2;
	DataInputStream dis=new DataInputStream(is),dis2;
	String b;
	double x,y,z;
	int m,i;
	while((b=dis.readLine())!=null)countero++;
	dis.close();
	is.close();
	// Integer division drops surplus lines: 10 lines give 2 stars, and the last two lines are
	// never parsed.
	countero=countero/4;
	v=new Veks[countero];
	is2=CubeMain.getInputStream("stg");
	dis2=new DataInputStream(is2);
	for(i=0;i<countero;i++)
	{
	b=dis2.readLine();x=new Double(b);
	b=dis2.readLine();y=new Double(b);
	b=dis2.readLine();z=new Double(b);
	b=dis2.readLine();m=new Integer(b);
	v[i]=new Veks(x,y,z,m);
	}
	dis2.close();
	is2.close();
	}catch(Exception e){System.out.println(e);}
	}
	
	public synchronized void run(){}
	
	/**
	 * Must run before getPaintGroups so that every group is collected again in this frame.
	 */
	public synchronized void setNotProcessed(){
	Polygon next=start;
  	while(next!=null)
  	{
  	if(next.pg!=null)next.pg.setNotProcessed();
  	next=next.next;
  	}
  	}	
	
	public synchronized void remove(Polygon p)
	{
	// vnext trails one node behind so the match can be spliced out, with start or end moved when
	// the match is first or last.
	Polygon next=start,vnext=null;
	while(next!=null)
		{
		if(next==p)
			{
			if(next.pg!=null){next.pg.remove(next);next.pg=null;}
			if(vnext==null)start=next.next;
			if(next.next==null)end=vnext;
			if(vnext!=null)vnext.next=next.next;
			}
		vnext=next;
		next=next.next;
		}
	}

	public synchronized void remove(Group gr)
	{
	// Follows grnext, which remove(Polygon) never changes, so the chain stays walkable while its
	// polygons are unlinked.
	Polygon next=gr.start;
  	while(next!=null)
  	{
  	remove(next);
  	next=next.grnext;
  	}
	}	
	
  	public synchronized void rotUp(double winkel)
  	{
  	Polygon next=start;
  	while(next!=null)
  	{
  	next.rotUp(winkel);
  	next=next.next;
  	}
  	}

  	public synchronized void rotLeft(double winkel)
  	{
  	Polygon next=start;
  	while(next!=null)
  	{
  	next.rotLeft(winkel);
  	next=next.next;
  	}
  	}
  	
	public synchronized void transform(double x,double y,double z)
	{
	Polygon next=start;
  	while(next!=null)
  	{
  	next.transform(x,y,z);
  	next=next.next;
  	}
  	}
  	
  	public synchronized void getPaintGroups()
  	{
  	pgstart=null;pgend=null;
	Polygon next=start;
  	while(next!=null)
  		{
  		// A polygon without a group gets a fresh one. A shared group is appended only at its first
  		// polygon, because setProcessed stops later members from adding it again.
  		if(next.pg==null)
  			{
  			next.pg=new PaintGroup();
  			next.pg.add(next);
  			next.pg.setProcessed();
  			addPaintGroup(next.pg);
  			}
  		else if(!next.pg.processed)
  			{
  			addPaintGroup(next.pg);
  			next.pg.setProcessed();
  			}
  		next=next.next;
  	  	}
  	}
  	
  	public synchronized void addPaintGroup(PaintGroup pg)
  	{
  	if(pgstart==null){pgstart=pg;pgend=pg;return;}
  	pgend.next=pg;
  	pgend=pgend.next;
  	}
  	
  	public synchronized void add(Polygon p)
  	{
  	// Clearing next makes the appended polygon end the list even if it was linked somewhere
  	// before.
  	p.next=null;
  	if(start==null){start=p;end=p;return;}
  	end.next=p;
  	end=end.next;
  	}

  	public synchronized void add(Group gr)
  	{
  	// add rewrites next but not grnext, so this loop is unaffected.
  	Polygon next=gr.start;
  	while(next!=null)
  	{
  	add(next);
  	next=next.grnext;
  	}
  	}


	/**
	 * Three-way quicksort by entf, ascending. Smaller values fill vh from the left, larger ones
	 * fill it from the right end, and equal ones go to vh2; the runs are copied back as less,
	 * equal, greater before the outer two are sorted recursively. Example: entf 3,1,2 with pivot 1
	 * gives vh=[_,2,3] and vh2=[1], written back as 1,2,3.
	 */
	public static void sort(PaintGroup[] v,int l,int r)
	{
	if(l>=r)return;
	PaintGroup[] vh=new PaintGroup[r-l+1];
	PaintGroup[] vh2=new PaintGroup[r-l+1];
	int i,j,k,x;
	double mw=v[(l+r)/2].entf;
	x=r-l;
	j=0;k=0;
	for(i=l;i<=r;i++)
		{
		if(v[i].entf<mw){vh[j]=v[i];j++;}
		else if(v[i].entf>mw){vh[x]=v[i];x--;}
		else {vh2[k]=v[i];k++;}
		}
	for(i=0;i<j;i++)v[i+l]=vh[i];
	for(i=0;i<k;i++)v[j+i+l]=vh2[i];
	for(i=r-l;i>x;i--)v[i+l]=vh[i];
	sort(v,l,j-1+l);
	sort(v,x+1+l,r);
	}
	
	
	
	/**
	 * Treats x as the viewing axis. y and z become offsets of 200 pixels per 30 degrees, and x is
	 * returned as z so callers can reject points at or behind the viewer. Example: (1,1,0) is 45
	 * degrees off, giving 300.
	 */
	public synchronized Vektor getCoord(Vektor v)//Vektor beherbergt jetzt koords
	{
	double x=v.x,y=v.y,z=v.z;
	double d=Math.PI/6;
	double xy=Math.atan(y/x)/d*200;
	double xz=Math.atan(z/x)/d*200;
	return new Vektor(xy,xz,x);
	}
  	
  	public synchronized void paint(Graphics g)
  	{
  	if(first)return;
  	}
  	
	/**
	 * Rotates each star in the x-z plane: (x, z) becomes an angle and a radius, winkel is
	 * subtracted, and the result is converted back. Example: x=1, z=0 with winkel PI/2 ends near
	 * x=0, z=-1.
	 */
	public void rotLeft2(double winkel)
	{
	int i;
	double xw,yw,xyw,xyw_neu,xyn;
	for(i=0;i<countero;i++)
		{
		xw=v[i].x;
		yw=v[i].z;
		xyw=Math.atan(yw/xw);
		// bring the angle into the range 0..2*PI
		if(xw<0)xyw=xyw+Math.PI;
		if(xyw<0)xyw=2*Math.PI+xyw;
		xyw_neu=xyw-winkel;
		xyn=Math.sqrt(xw*xw+yw*yw);
		v[i].x=Math.cos(xyw_neu)*xyn;
		v[i].z=Math.sin(xyw_neu)*xyn;
		}
	}
	
	public void rotUp2(double winkel)
	{
	int i;
	double xw,yw,xyw,xyw_neu,xyn;
	for(i=0;i<countero;i++)
		{
		xw=v[i].y;
		yw=v[i].z;
		xyw=Math.atan(yw/xw);
		if(xw<0)xyw=xyw+Math.PI;
		if(xyw<0)xyw=2*Math.PI+xyw;
		xyw_neu=xyw-winkel;
		xyn=Math.sqrt(xw*xw+yw*yw);
		v[i].y=Math.cos(xyw_neu)*xyn;
		v[i].z=Math.sin(xyw_neu)*xyn;
		}
	}

	public synchronized void update(Graphics g)
  	{
  	// While switched off, update only calls paint with the last Graphics and leaves the image
  	// unchanged.
  	if(!ison && paintg!=null)
  	{
  	paint(paintg);
  	return;
  	}
	// Stars go first so that the polygons and spheres painted after them cover them.
	h.setColor(Color.black);
  	h.fillRect(0,0,800,600);
	
	h.setColor(Color.white);
	int i,sx,sy;
	double i1,i2;
	for(i=0;i<countero;i++)
		{
		if(v[i].z>0)
			{
			i1=Math.atan(v[i].x/v[i].z);
			i2=Math.atan(v[i].y/v[i].z);
			// Example: an angle of PI/8 gives sx=100. Stars 45 degrees or more off-axis fail the
			// 200 check below.
			sx=(int)(i1/winkel*200);
			sy=(int)(i2/winkel*200);
			if(Math.abs(sx)<200&&Math.abs(sy)<200)
				{
				// Example: m=2 gives a 3-pixel dot centred on (200+sx, 240+sy).
				int ri=5-v[i].m;//bei grossem m kleiner stern
				if(v[i].m<=grenze)h.fillOval(200+sx-ri/2,240+sy-ri/2,ri,ri);
				}
			}
		}
  	
  	setNotProcessed();
  	getPaintGroups();
  	PaintGroup pg2=pgstart;
  	// A single pass counts the groups and refreshes each entf.
  	for(i=0;pg2!=null;i++){pg2.getEntf();pg2=pg2.next;}
  	pg2=pgstart;
  	PaintGroup[] pgv=new PaintGroup[i];
  	for(i=0;i<pgv.length;i++){pgv[i]=pg2;pg2=pg2.next;}
  	sort(pgv,0,pgv.length-1);
   	// Walks from the largest entf down, so nearer groups overwrite farther ones.
   	i=pgv.length-1;
  	while(i>=0)
  		{
	  	Polygon next=pgv[i].start;
	  	while(next!=null)
	  		{
  		  	Vektor v2=next.start;
  		  	Vektor vneu;
	  		if(!next.kugel)
	  			{
  		  		java.awt.Polygon pol=new java.awt.Polygon();
	  		  	boolean darstellen=true;
  		  		while(v2!=null)
  		  			{
  		  			vneu=getCoord(v2);
  		  			// A single vertex at or behind the viewer hides the whole polygon.
  		  			if(vneu.z<=0)darstellen=false;
  		  			if(!inverse)pol.addPoint((int)(200+vneu.x),(int)(200-vneu.y));
  		  			else pol.addPoint((int)(200+vneu.x),(int)(200+vneu.y));
  			  		v2=v2.next;
  	  		  		}
				if(darstellen)
			  		{
					h.setColor(next.col);
			  		h.fillPolygon(pol);
			  		// Compares references, so the outline is drawn only when rcol is a different
			  		// object from col.
			  		if(next.col!=next.rcol)
			  			{
						h.setColor(next.rcol);
				  		h.drawPolygon(pol);
				  		}
					}
				}
				else //Kugel zeichnen
			  		{
			  		vneu=getCoord(v2);
			  		if(vneu.z>0)
			  			{
			  			// Diameter is twice the angular radius at the group's entf, on the same
			  			// 200-per-30-degree scale.
			  			int x=(int)(Math.atan(next.radius/pgv[i].entf)/(Math.PI/6)*200)*2;
			  			h.setColor(next.col);
			  			if(!inverse)h.fillOval(200-x/2+(int)vneu.x,200-x/2-(int)vneu.y,x,x);
			  			else h.fillOval(200-x/2+(int)vneu.x,200-x/2+(int)vneu.y,x,x);
			  			}
			  		}
			  	next=next.gnext;
		  		}
			i--;
			}
	h.setColor(Color.blue);
  	h.drawString(status,10,90);
  	// The frame reaches the screen in one drawImage call, and g is kept so that updates made while
  	// switched off can still call paint.
  	g.drawImage(img,0,0,this);
  	paintg=g;
  	paint(g);
  	}
  	
  	public synchronized void setStatus(String b){status=b;}
	
  	}
