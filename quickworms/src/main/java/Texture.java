/*
 * Fills 20x20 grids of colour channels according to style. Style 1 gives random blue values of 127
 * to 253, style 2 the same for green, and style 3 gives dark values of 0 to 126 in all three
 * channels. Any other style leaves every channel zero. getValue maps a pixel to a 20-pixel cell
 * and blends nearby grid colours.
 */
import java.awt.Color;
import java.util.Random;

class Texture {
  int[][] red=new int[20][20];
  int[][] green=new int[20][20];
  int[][] blue=new int[20][20];
  Random r;
  
  public Texture(int style, Random random) {
    r=random;
    
    if (style==1) {
      for (int i=0;i<20;i++) {
        for (int j=0;j<20;j++) {
          blue[i][j]=(int)(r.nextFloat()*127+127);
        }
      }
    }

    if (style==2) {
      for (int i=0;i<20;i++) {
        for (int j=0;j<20;j++) {
          green[i][j]=(int)(r.nextFloat()*127+127);
        }
      }
    }
    if (style==3) {
      for (int i=0;i<20;i++) {
        for (int j=0;j<20;j++) {
          red[i][j]=(int)(r.nextFloat()*127);
          green[i][j]=(int)(r.nextFloat()*127);
          blue[i][j]=(int)(r.nextFloat()*127);
        }
      }
    }
    
  }
  
  public Color getValue(int x, int y) {
    // The modulo repeats the grid every 400 pixels. For example, x=430 gives cell 1.
    int x1=x/20%20;
    int y1=y/20%20;
    // fractional position inside the current 20 pixel cell
    double dx=x/20.0-x/20;
    double dy=y/20.0-y/20;
    // Wraps at the grid edge, so cell 19 blends with cell 0.
    int x2=(x1+1)%20;
    int y2=(y1+1)%20;
    int R1=red[x1][y1];    
    int G1=green[x1][y1];
    int B1=blue[x1][y1];

    int R2=red[x2][y1];    
    int G2=green[x2][y1];
    int B2=blue[x2][y1];

    int R3=red[x2][y2];    
    int G3=green[x2][y2];
    int B3=blue[x2][y2];

    int R4=red[x1][y2];    
    int G4=green[x1][y2];
    int B4=blue[x1][y2];
    
    // The four weights add up to 1, so each channel stays within its grid range. For example,
    // dx=0.5 and dy=0 give 0.25·R1 + 0.25·R2 + 0.5·R3.
    return new Color((int)(R1*(1-dx)*.5+R2*dx*.5+R3*(1-dy)*.5+R4*dy*.5),
        (int)(G1*(1-dx)*.5+G2*dx*.5+G3*(1-dy)*.5+G4*dy*.5),
        (int)(B1*(1-dx)*.5+B2*dx*.5+B3*(1-dy)*.5+B4*dy*.5));
  }
  
}
