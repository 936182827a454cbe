/**
 * Holds a position and a per-step drift. move advances the position and shifts the linked Group by
 * the same drift so both stay aligned, while invert reverses the drift.
 */
class Cube
{
 double x,y,z;
 double xdrift,ydrift,zdrift;
 Group g;
 
 public Cube(double x, double y, double z, Group g) {
  this.x=x;
  this.y=y;
  this.z=z;
  this.g = g;
 }
 
 public void setDrift(double xdrift, double ydrift, double zdrift)
 {
  this.xdrift=xdrift;
  this.ydrift=ydrift;
  this.zdrift=zdrift;
 }
 
 /**
  * Moves only the stored position, not the group.
  */
 public void transform(double dx, double dy, double dz) {
  x=x+dx;
  y=y+dy;
  z=z+dz;
 }
 
 public void move()
 {
  x=x+xdrift;
  y=y+ydrift;
  z=z+zdrift;
  g.transform(xdrift,ydrift,zdrift);
 }
 
 public void invert()
 {
  xdrift=-xdrift;
  ydrift=-ydrift;
  zdrift=-zdrift; 
 }
}
