/*
 * Polygon engine without a star field. It clears the image to white, rebuilds and sorts paint
 * groups each frame, and draws the largest entf first into an off-screen image, then copies it
 * out. The projection scales to the canvas size. Polygons link by next in the engine list, by
 * grnext in their Group and by gnext in a paint group, so one polygon can be in all three lists.
 * setOn must be called before update draws.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

class EngineKmoon3D extends Canvas
{
	private static final long serialVersionUID = -3248559261959425469L;
	Thread t;
	ImageFrameKmoon3D imf;
	Image img;
	Graphics h;
	Polygon start,end;
	PaintGroup pgstart,pgend;
	String status = "demo-site.example";
	boolean first = true, ison = false;
	Graphics paintg;
	boolean inverse = false;
	
	public EngineKmoon3D()
	{
		imf = new ImageFrameKmoon3D();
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
					// Leaving the paint group keeps the next getPaintGroups from drawing the
					// polygon.
					a.pg.remove(a);
					a.pg = null;
				}
				// Unlinking handles the head (b null) and the tail (next null) so that start and
				// end stay valid.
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
			// Lone polygons get their own paint group. A shared group is added once per frame
			// through its processed flag, so setNotProcessed must run first.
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
		// Clearing next stops a re-added polygon from bringing its old successors along.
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
	 * Three-way quicksort, ascending by entf. less takes smaller values from the front and larger
	 * ones from the back; for example 3,1,2 with pivot 1 becomes 1,2,3, and then 1,3,2 in less
	 * order before the recursion.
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
		// Half the canvas width is the pixel span for π/6. With width 400, s is 200, so yb equal
		// to xb projects to x = 300. The returned z is xb, the depth tested by update.
		int s = getSize().width/2;
		x = Math.atan(yall/xall)/(Math.PI/6)*s;
		y = Math.atan(zall/xall)/(Math.PI/6)*s;
		return new Vektor(x,y,xall);
	}

	public synchronized void paint(Graphics g)
	{

	}

	
	public synchronized void update(Graphics g)
	{
		if(first)return;
		h.setColor(Color.white);
		h.fillRect(0,0,800,600);
		setNotProcessed();
		getPaintGroups();
		PaintGroup a;
		int count = 0;
		a = pgstart;
		while(a != null)
		{
			// entf must be computed here, before the sort reads it.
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
		// es gibt also an einem ort am bildschirm mehrere moeglichkeiten
		// wie man haben kann, zur auswahl entfernungen
		sort(group,0,group.length-1);
		int xsize = getSize().width;
		int ysize = getSize().height;
		// Drawing from the end of the ascending array paints the largest entf first, so later
		// groups overwrite it.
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
						// Any vertex with z <= 0 drops the whole polygon.
						if(c.z<=0)ok = false;
						// Points are centred on the canvas; inverse flips the vertical axis.
						if(!inverse)pol.addPoint((int)((xsize / 2)+c.x),(int)((ysize / 2)-c.y));
						else pol.addPoint((int)((xsize / 2)+c.x),(int)((ysize / 2)+c.y));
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
						// Sphere diameter: the angle the radius covers at entf, scaled by half the
						// width per π/6, then doubled.
						int size = (int)((Math.atan(b.radius/group[i].entf)/(Math.PI/6))*xsize/2.0)*2;
						h.setColor(b.col);
						if(!inverse)h.fillOval((xsize / 2)-size/2+(int)c.x,(ysize / 2)-size/2-(int)c.y,size,size);
						else h.fillOval((xsize / 2)-size/2+(int)c.x,(ysize / 2)-size/2+(int)c.y,size,size);
					}
				}
				b = b.gnext;
			}
		}
		h.setColor(Color.blue);
		h.drawString(status,10,90);
		// The finished off-screen image is copied out in one call.
		g.drawImage(img,0,0,this);
		paintg = g;
		paint(g);
	}

	public synchronized void setStatus(String a)
	{
		status = a;
	}

}
