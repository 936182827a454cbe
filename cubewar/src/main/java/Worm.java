/**
 *
 * The class holds the characteristics of a worm in the game.
 *
 *
 */
class Worm
{
    int x,y,z,owner;
    // anglex, angley: direction the worm is looking
    // alphab,betab makes the "head" of the worm move
    // alpha,beta make angles part of the worms curve
    double anglex,angley,alpha,beta,alphab,betab,xdiff,ydiff;
    boolean camera=false,inverse=false,inverseb=false;
    // xbase,ybase,zbase, current settings
    // xdrift,ydrift,zdrift describe the worms move vectors
    double xbase,ybase,zbase,xdrift,ydrift,zdrift,t,pulver=10;

    /* *
     * The constructor of the object Worm.
     */
    public Worm(int owner)
    {
        // Only owner is set here; other numeric fields start at zero, pulver at 10 and the flags
        // false.
        this.owner=owner;
    }
}
