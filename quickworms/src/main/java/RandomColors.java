/*
 * Builds one color per player: red, green and blue for the first three players and random RGB
 * colors for the rest.
 */
import java.awt.Color;

class RandomColors

{Color colors[];
 int players;

public RandomColors(int pi)
{players=pi;
 colors=new Color [players];
 for (int k=0;k<players;k++)
            {int r,g,b;

                 // Random components are drawn for every player but used only from the fourth on.
                 r=(int)(Math.random()*256);
                 g=(int)(Math.random()*256);
                 b=(int)(Math.random()*256);

                 if (k==0) colors[k]=new Color(255,0,0);
                 else if (k==1) colors[k]=new Color(0,255,0);
                 else if (k==2) colors[k]=new Color(0,0,255);
                 else colors[k]=new Color(r,g,b);
           }
}


}
