/*
 * Renders a 3D scene into an off-screen image: first a star field read from a resource, then
 * polygons and spheres. Polygons sit in a linked list (start, end, next) that add, remove, move,
 * rotUp, rotLeft and transform walk. Each update gathers them into paint groups, sorts the groups
 * by entf and paints the largest first, so later groups cover earlier ones. setOn must be called
 * before anything is drawn, and loadVeks before stars appear.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.io.DataInputStream;
import java.io.InputStream;

class EngineCubeMain extends Canvas
{
	private static final long serialVersionUID = 5121106118940991253L;
	Thread t;
	ImageFrameCubeMain imf;
	Image img;
	Graphics h;
	Polygon start,end;
	PaintGroup pgstart,pgend;
	String status = "demo-site.example";
	boolean first = true, ison = false;
	Graphics paintg;
	boolean inverse = false;
	Veks[] v;
	/**
	 * Star-field field of view: an angle of winkel (45 degrees) maps to 200 pixels.
	 */
	double winkel = Math.PI*0.25;
	int grenze = 10;
	int countero;
	
	public EngineCubeMain()
	{
		imf = new ImageFrameCubeMain();
		img = imf.img;
		h = img.getGraphics();
	}
	
	public synchronized void setOn()
	{
		first = false;
		ison = true;
	}

	public synchronized void setOff()
	{
		ison = false;
	}
	
	public synchronized void setInverseOn()
	{
		inverse = true;
	}

	public synchronized void setInverseOff()
	{
		inverse = false;
	}
	
	public void loadVeks()
	{
		try
		{
			InputStream is = CubeMain.getInputStream("stg");
			DataInputStream dis = new DataInputStream(is);
			while(dis.readLine() != null)countero++;
			dis.close();
			is.close();
			countero=countero/4;
			v = new Veks[countero];
			is = CubeMain.getInputStream("stg");
			dis = new DataInputStream(is);
			for(int i=0;i<countero;i++)
			{
				double x = new Double(dis.readLine()).doubleValue();
				double y = new Double(dis.readLine()).doubleValue();
				double z = new Double(dis.readLine()).doubleValue();
				int m = new Integer(dis.readLine()).intValue();
				v[i] = new Veks(x,y,z,m);
			}
			dis.close();
			is.close();
		}
	    catch(Exception e)
	    {
	    	System.out.println(e);
	    }
	}

	public synchronized void run()
	{

	}
	
	public synchronized void setNotProcessed()
	{
		Polygon a = start;
		while(a!=null)
		{
			if(a.pg != null)a.pg.setNotProcessed();
			a = a.next;
		}
	}

	public synchronized void remove(Polygon p)
	{
		Polygon a = start;
		Polygon b = null;
		while(a != null)
		{
			if(a == p)
			{
				if(a.pg != null)
				{
					// Detaching from the paint group keeps the next getPaintGroups from drawing
					// the polygon.
					a.pg.remove(a);
					a.pg = null;
				}
				// Handles the head (b null) and the tail (next null) so that start and end stay
				// valid.
				if(b==null)start=a.next;
				if(a.next==null)end=b;
				if(b!=null)
					b.next = a.next;
			}
			b = a;
			a = a.next;
		}
	}
	
	public synchronized void remove(Group g)
	{
		Polygon a = g.start;
		while(a != null)
		{
			remove(a);
			a = a.grnext;
		}
	}
	
	public synchronized void move()
	{
		Polygon a = start;
		while(a != null)
		{
			a.move();
			a = a.next;
		}
	}

	public synchronized void rotUp(double psi)
	{
		Polygon a = start;
		while(a != null)
		{
			a.rotUp(psi);
			a = a.next;
		}
	}

	public synchronized void rotLeft(double psi)
	{
		Polygon a = start;
		while(a != null)
		{
			a.rotLeft(psi);
			a = a.next;
		}
	}
	
	public synchronized void transform(double xt, double yt, double zt)
	{
		Polygon a = start;
		while(a != null)
		{
			a.transform(xt,yt,zt);
			a = a.next;
		}
	}
	
	public synchronized void getPaintGroups()
	{
		pgstart = null;
		pgend = null;
		Polygon a = start;
		while(a != null)
		{
			// A polygon without a paint group gets its own. A shared group is appended only once
			// per frame because it gets marked processed, which is why setNotProcessed must run
			// first.
			if(a.pg == null)
			{
				a.pg = new PaintGroup();
				a.pg.add(a);
				a.pg.setProcessed();
				addPaintGroup(a.pg);
			}
			else if(a.pg.processed == false)
			{
				addPaintGroup(a.pg);
				a.pg.setProcessed();
			}
			a = a.next;
		}
	}
	
	public synchronized void addPaintGroup(PaintGroup a)
	{
		if(pgstart == null)
		{
			pgstart = a;
			pgend = a;
		}
		else
		{
			pgend.next = a;
			pgend = pgend.next;
		}
	}
	
	public synchronized void add(Polygon a)
	{
		// Clearing next stops a re-added polygon from dragging its old successors in.
		a.next = null;
		if(start == null)
		{
			start = a;
			end = a;
		}
		else
		{
			end.next = a;
			end = end.next;
		}
	}
	
	public synchronized void add(Group g)
	{
		Polygon a = g.start;
		while(a != null)
		{
			add(a);
			a = a.grnext;
		}
	}
	
	/**
	 * Three-way quicksort, ascending by entf, over x..y inclusive. The scratch array less fills
	 * smaller values from index 0 and larger ones from y-x downward. For example, 5,2,9 with pivot
	 * 2 becomes 2,9,5, and recursing on the larger part gives 2,5,9.
	 */
	public static void sort(PaintGroup[] paintGroup,int x, int y)
	{
		if(x>=y)return;
		PaintGroup[] less = new PaintGroup[y-x+1];
		PaintGroup[] equal = new PaintGroup[y-x+1];
		double a = (paintGroup[(x+y)/2]).entf;
		int ls = 0, eq = 0, gs = y-x;
		for(int i=x;i<=y;i++)
		{
			if(paintGroup[i].entf < a)
			{
				less[ls] = paintGroup[i];
				ls++;
			}
			else if(paintGroup[i].entf > a)
			{
				less[gs] = paintGroup[i];
				gs--;
			}
			else 
			{
				equal[eq] = paintGroup[i];
				eq++;
			}
		}
		for(int i=0;i<ls;i++)
		{
			paintGroup[i+x] = less[i];
		}
		for(int i=0;i<eq;i++)
		{
			paintGroup[ls+i+x] = equal[i];
		}
		for(int i=y-x;i>gs;i--)
		{
			paintGroup[i+x] = less[i];
		}
		sort(paintGroup,x,x+ls-1);
		sort(paintGroup,x+gs+1,y);
	}
	
	public synchronized Vektor getCoord(Vektor a)
	{
		double x=0,y=0;
		double xall = a.xb;
		double yall = a.yb;
		double zall = a.zb;
		// Angular projection looking along x: π/6 maps to 200 pixels, so yb equal to xb gives
		// atan(1) = π/4 and x = 300. The returned z is xb, which callers test to skip points
		// behind the viewer.
		x = Math.atan(yall/xall)/(Math.PI/6)*200;
		y = Math.atan(zall/xall)/(Math.PI/6)*200;
		return new Vektor(x,y,xall);
	}

	public void paint(Graphics g)
	{
	 
	}
	
	public void rotLeft2(double phi)
	{
		for(int i=0;i<countero;i++)
		{
			double x = v[i].x;
			double z = v[i].z;
			double w = Math.atan(z/x);
			// atan only covers -π/2..π/2. A negative x adds π, and negative angles wrap into
			// 0..2π; for example x=-1, z=1 gives 3π/4. The point then turns by -phi, keeping its
			// length.
			if(x<0)w=w+Math.PI;
			if(w<0)w=2*Math.PI+w;
			w=w-phi;
			double l = Math.sqrt(x*x+z*z);
			v[i].x=l*Math.cos(w);
			v[i].z=l*Math.sin(w);
		}
	}

	public void rotUp2(double psi)
	{
		for(int i=0;i<countero;i++)
		{
			double y = v[i].y;
			double z = v[i].z;
			double w = Math.atan(z/y);
			if(y<0)w=w+Math.PI;
			if(w<0)w=2*Math.PI+w;
			w=w-psi;
			double l = Math.sqrt(y*y+z*z);
			v[i].y=l*Math.cos(w);
			v[i].z=l*Math.sin(w);
		}
	}
	
	public synchronized void update(Graphics g)
	{
		if(first)return;
		// While off, frames are still drawn until one reaches the screen and sets paintg.
		if(!ison && paintg!=null)return;
		h.setColor(Color.black);
		h.fillRect(0,0,800,600);
		h.setColor(Color.white);
		for(int i=0;i<countero;i++)
		{
			if(v[i].z>0) // richtung
			{
				// Only stars with z > 0 are projected. The dot size is 5 - m, so a smaller m draws
				// a bigger dot.
				double x = Math.atan(v[i].x/v[i].z);
				double y =  Math.atan(v[i].y/v[i].z);
				x = x/winkel*200;
				y = y/winkel*200;
				int xi = (int)x;
				int yi = (int)y;
				
				if(Math.abs(xi) < 200 && Math.abs(yi) < 200)
				{
					int m = 5-v[i].m;
					if(v[i].m > grenze)continue;
					h.fillOval(200+xi-m/2,240+yi-m/2,m,m);
				}
			}
		}
		// Groups are rebuilt every frame. Each group's entf is computed while they are counted for
		// the sort array.
		setNotProcessed();
		getPaintGroups();
		PaintGroup a;
		int count = 0;
		a = pgstart;
		while(a != null)
		{
			a.getEntf();
			a = a.next;
			count++;
		}
		a = pgstart;
		PaintGroup[] group = new PaintGroup[count];
		int n = 0;
		while(a != null)
		{
			group[n] = a;
			a = a.next;
			n++;
		}
		// es gibt also an einem ort am bildschirm mehreree moeglichkeiten
		// wie man haben kann, zur auswahl entfernungen
		sort(group,0,group.length-1);
				
				
				
		// Going down from the end of the ascending sort paints the largest entf first.
		for(int i=group.length-1;i>=0;i--)
		{
			Polygon b = group[i].start;
			while(b != null)
			{
				Vektor vek = b.start;
				if(!b.kugel)
				{
					java.awt.Polygon pol = new java.awt.Polygon();
					boolean ok = true;
					while(vek != null)
					{
						Vektor c = getCoord(vek);
						// If any vertex has z <= 0, the whole polygon is skipped, not clipped.
						if(c.z<=0)ok = false;
						if(!inverse)pol.addPoint((int)(200+c.x),(int)(200-c.y));
						else pol.addPoint((int)(200+c.x),(int)(200+c.y));
						vek = vek.next;
					}
					if(ok)
					{
						h.setColor(b.col);
						h.fillPolygon(pol);
						// The outline is drawn only when rcol is a different object from col.
						if(b.col != b.rcol)
						{
							h.setColor(b.rcol);
							h.drawPolygon(pol);
						}
					}
				}
				else
				{
					Vektor c = getCoord(vek);
					if(c.z>0)
					{
						// A sphere's diameter uses the same π/6-to-200 scale on the angle its
						// radius covers at the group's entf.
						int size = (int)((Math.atan(b.radius/group[i].entf)/(Math.PI/6))*200)*2;
						h.setColor(b.col);
						if(!inverse)h.fillOval(200-size/2+(int)c.x,200-size/2-(int)c.y,size,size);
						else h.fillOval(200-size/2+(int)c.x,200-size/2+(int)c.y,size,size);
					}
				}
				b = b.gnext;
			}
		}
		h.setColor(Color.blue);
		h.drawString(status,10,90);
		g.drawImage(img,0,0,this);
		paintg = g;
		paint(g);
	}

	public synchronized void setStatus(String a)
	{
		status = a;
	}

}
