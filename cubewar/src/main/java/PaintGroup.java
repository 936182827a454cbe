/**
 * A group of polygons chained through gnext. Its processed flag lets Engine collect it once per
 * frame, and entf orders the back-to-front painting.
 */
class PaintGroup
{
	PaintGroup next;
	Polygon start;
	Polygon end;
	boolean processed=false;
	double entf;
	
	public PaintGroup(){}

	public void getEntf()
	{
	entf=entf();
	}

	public void setProcessed()
	{
	processed=true;
	}
	
	public void setNotProcessed()
	{
	processed=false;
	}
	
	public void reset()
	{
	start=null;
	end=null;
	}

	public void remove(Polygon p)
	{
	Polygon next=start,vnext=null;
	while(next!=null)
		{
		if(next==p)
			{
			// Same splice as Engine.remove but on gnext, which keeps start and end correct.
			if(vnext==null)start=next.gnext;
			if(next.gnext==null)end=vnext;
			if(vnext!=null)vnext.gnext=next.gnext;
			}
		vnext=next;
		next=next.gnext;
		}
	}
	
	public void add(Polygon v)
	{
	if(start==null)
		{
		start=v;
		end=v;
		return;
		}
	else
		{
		end.gnext=v;
		end=end.gnext;
		}
  	}

	/**
	 * Adds every vertex of every polygon into sum and divides by the vertex count. Example:
	 * (0,0,2) and (0,0,4) average to (0,0,3). With no vertices the division is 0.0/0, giving NaN.
	 */
	public double entf()
	{
  	int count=0;
	Polygon poly=start;
  	Vektor pol,sum=new Vektor(0,0,0);
  	while(poly!=null)
  		{
  		pol=poly.start;
  		while(pol!=null)
  			{
  			sum.transform(pol.getX(),pol.getY(),pol.getZ());
  			pol=pol.next;
  			count++;
  			}
  		poly=poly.gnext;
    		}
  	return new Vektor(sum.x/count,sum.y/count,sum.z/count).entf();
	}
}
