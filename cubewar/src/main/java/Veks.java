/**
 * A star of EngineCubeMain's star field: a direction x, y, z that the engine turns in place, and m,
 * its magnitude (a smaller m draws a larger dot).
 */
class Veks
{
	double x,y,z;
	int m;
	public Veks(double x,double y,double z,int m)
	{
		this.x=x;
		this.y=y;
		this.z=z;
		this.m=m;
	}
}
