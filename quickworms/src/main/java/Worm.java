/**
 * Holds one worm's position, owning player, energy starting at 100, heading angle and motion
 * values.
 */
class Worm {
  int x,y;
  int energy;
  int state=2;
  int player1;
  double winkel=Math.PI*1.5;    //angle of worm
  double power=20;
  double t;
  double basex;
  double basey;
  double xdrift;
  double ydrift;
  
 public Worm(int x, int y, int player) {
    this.x=x;
    this.y=y;
    this.player1=player;
    energy=100;
 }
  
}
