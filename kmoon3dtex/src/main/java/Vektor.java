/**
 * Holds a point as three short coordinates, keeping each int's low 16 bits.
 */
class Vektor
{   short x,y,z;
    
    public Vektor(int x1,int y1,int z1) {
        x=(short)x1;
        y=(short)y1;
        z=(short)z1;
    }
}
