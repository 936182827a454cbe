/*
 * A tilt-maze game on an AWT panel. The constructor reads the level into backg, lays one textured
 * square on the plane x=0 for every cell plus a rand border, places the Kugel where code 8 appears
 * and starts a thread running run. Every 100 ms run adds the accelerations xdriftp and ydriftp to
 * the velocities, moves the Kugel and re-aims the camera through calcpos and setCam. It then
 * checks the cell: off the board or on a hole resets the Kugel, while the next numbered tile
 * scores and disappears.
 */
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.io.InputStream;

class Game extends Panel implements Runnable
{
  Thread t;

  Engine eng;

  Image rand, boden, hole, one, two, three, four, five, six;

  Vektor campos;

  /**
   * Tilt angles of the board, changed by the arrow keys; each stays at -pi/18, 0 or pi/18 because
   * a key may only move it one step past zero.
   */
  double cwx, cwy;

  double wx, wy;

  Vektor middle;

  double xpos, ypos;

  double xstart, ystart;

  double xdrift, ydrift;

  Kugel kug;

  int lifes = 3;

  int points = 0;

  /**
   * Index of the next tile to collect, whose code is next+2, so codes 2 to 7 must be taken in
   * order and the count wraps back to 2 after 7.
   */
  int next = 0;

  /**
   * Cell codes: 0 floor, 1 hole, 2 to 7 the tiles one to six, 8 floor with the Kugel's start;
   * other values build no tile.
   */
  int[][] backg = new int[32][20];

  Polygon[][] pol = new Polygon[32][20];

  int diff = 800;

  float xdriftp = 0, ydriftp = 0;

  public Game(String file)
  {
    resize(640, 440);
    setLayout(null);

    calcpos(diff);

    eng = new Engine();
    add(eng);
    eng.reshape(0, 40, 640, 400);
    try
    {
      rand = Move3D.getImage("rand.gif");
      boden = Move3D.getImage("boden.gif");
      hole = Move3D.getImage("hole.gif");
      one = Move3D.getImage("one.gif");
      two = Move3D.getImage("two.gif");
      three = Move3D.getImage("three.gif");
      four = Move3D.getImage("four.gif");
      five = Move3D.getImage("five.gif");
      six = Move3D.getImage("six.gif");
    }
    catch (Exception e)
    {
    }

    load(file);

    for (int i = 1; i < 31; i++)
    {
      for (int j = 1; j < 19; j++)
      {
        // Cell (i, j) covers y from 40i to 40i+40 and z from 40j to 40j+40 on the plane x=0, so
        // the board with its border spans 1280 by 800.
        Vektor zonp0 = new Vektor(0, (i * 40), (j * 40) + 40);
        Vektor zonp1 = new Vektor(0, (i * 40) + 40, (j * 40) + 40);
        Vektor zonp2 = new Vektor(0, (i * 40) + 40, (j * 40));
        Vektor zonp3 = new Vektor(0, (i * 40), (j * 40));

        if (backg[i][j] == 0)
        {
          pol[i][j] = new Polygon(zonp0, zonp1, zonp2, zonp3, boden);
        }
        else if (backg[i][j] == 8)
        {
          pol[i][j] = new Polygon(zonp0, zonp1, zonp2, zonp3, boden);

          xpos = (i * 40) + 20;
          ypos = (j * 40) + 20;
          xstart = xpos;
          ystart = ypos;

          xdrift = 0;
          ydrift = 0;
          xdriftp = 0;
          ydriftp = 0;

          middle = new Vektor(-20, (int)xpos, (int)ypos);

          kug = new Kugel(middle, 20, 0, 0, 0);

          eng.add(kug);
        }
        else if (backg[i][j] == 1)
        {
          pol[i][j] = new Polygon(zonp0, zonp1, zonp2, zonp3, hole);
        }
        else if (backg[i][j] == 2)
        {
          pol[i][j] = new Polygon(zonp0, zonp1, zonp2, zonp3, one);
        }
        else if (backg[i][j] == 3)
        {
          pol[i][j] = new Polygon(zonp0, zonp1, zonp2, zonp3, two);
        }
        else if (backg[i][j] == 4)
        {
          pol[i][j] = new Polygon(zonp0, zonp1, zonp2, zonp3, three);
        }
        else if (backg[i][j] == 5)
        {
          pol[i][j] = new Polygon(zonp0, zonp1, zonp2, zonp3, four);
        }
        else if (backg[i][j] == 6)
        {
          pol[i][j] = new Polygon(zonp0, zonp1, zonp2, zonp3, five);
        }
        else if (backg[i][j] == 7)
        {
          pol[i][j] = new Polygon(zonp0, zonp1, zonp2, zonp3, six);
        }

        if (pol[i][j] != null)
        {
          eng.add(pol[i][j]);
        }
      }
    }
    
    for (int i = 0; i < 32; i++)
    {
      Vektor zonp0 = new Vektor(0, i * 40, 0);
      Vektor zonp1 = new Vektor(0, (i * 40) + 40, 0);
      Vektor zonp2 = new Vektor(0, (i * 40) + 40, 40);
      Vektor zonp3 = new Vektor(0, i * 40, 40);

      pol[i][0] = new Polygon(zonp0, zonp1, zonp2, zonp3, rand);

      eng.add(pol[i][0]);
      
      Vektor zonp4 = new Vektor(0, i * 40, 760);
      Vektor zonp5 = new Vektor(0, (i * 40) + 40, 760);
      Vektor zonp6 = new Vektor(0, (i * 40) + 40, 800);
      Vektor zonp7 = new Vektor(0, i * 40, 800);

      pol[i][19] = new Polygon(zonp4, zonp5, zonp6, zonp7, rand);
      
      eng.add(pol[i][19]);
    }
    
    for (int i = 1; i < 19; i++)
    {
      Vektor zonp0 = new Vektor(0, 0, i * 40);
      Vektor zonp1 = new Vektor(0, 40, i * 40);
      Vektor zonp2 = new Vektor(0, 40, (i * 40) + 40);
      Vektor zonp3 = new Vektor(0, 0, (i * 40) + 40);

      pol[0][i] = new Polygon(zonp0, zonp1, zonp2, zonp3, rand);
      
      eng.add(pol[0][i]);
      
      Vektor zonp4 = new Vektor(0, 1240, i * 40);
      Vektor zonp5 = new Vektor(0, 1280, i * 40);
      Vektor zonp6 = new Vektor(0, 1280, (i * 40) + 40);
      Vektor zonp7 = new Vektor(0, 1240, (i * 40) + 40);

      pol[31][i] = new Polygon(zonp4, zonp5, zonp6, zonp7, rand);
      
      eng.add(pol[31][i]);      
    }   

    // campos here comes from the calcpos call made before the level was read, while xpos and ypos
    // were still 0; run recomputes it on its first step.
    eng.setCam(campos, (float)wx, (float)wy);

    show();

    t = new Thread(this);

    t.start();
  }

  public void run()
  {
    boolean run = true;

    while (run)
    {
      try
      {
        Thread.sleep(100);

        // Velocity grows by the acceleration each step: with xdriftp at 0.025, after 10 steps
        // xdrift is 0.25 and the Kugel has moved 0.025 times 55, about 1.4 units.
        xdrift = xdrift + xdriftp;
        ydrift = ydrift + ydriftp;

        xpos = xpos + xdrift;
        ypos = ypos + ydrift;

        kug.transform(0, (float)xdrift, (float)ydrift);

        int pax = (int)(xpos / 40);
        int pay = (int)(ypos / 40);

        calcpos(diff);

        eng.setCam(campos, (float)wx, (float)wy);

        if ((pax <= 0) || (pay <= 0) || (pax >= 31) || (pay >= 19)
          || (backg[pax][pay] == 1))
        {
          xdrift = 0;
          ydrift = 0;
          xdriftp = 0;
          ydriftp = 0;
          cwx = 0;
          cwy = 0;
          lifes--;

          kug.transform(0, (float)(xstart - xpos), (float)(ystart - ypos));

          xpos = xstart;
          ypos = ystart;

          calcpos(diff);

          eng.setCam(campos, (float)wx, (float)wy);

          // pax and pay still name the cell the Kugel fell into, so that tile is taken out of the
          // scene.
          eng.remove(pol[pax][pay]);
        }
        else
        {
          if ((backg[pax][pay] >= 2) && (backg[pax][pay] <= 7)
            && (backg[pax][pay] == next + 2))
          {
            points++;

            next = (next + 1) % 6;

            Move3D.app2.la.setText("Move3D points: " + points);

            eng.remove(pol[pax][pay]);
          }
        }

        int control = eng.getKeyCode();

        if (control != 0)
        {
          if (control == KeyEvent.VK_ESCAPE)
          {
            // run is cleared but the rest of this step still runs; the loop then ends and prints
            // the game-over text.
            hide();

            Move3D.app2.p1.show();

            run = false;
          }

          // Pressing DOWN at zero tilt gives -pi/18, ten degrees, and a second DOWN is ignored
          // until UP brings cwy back to zero.
          if ((control == KeyEvent.VK_DOWN) && (cwy >= 0))
          {
            ydriftp = (float)(ydriftp + .025);

            cwy -= Math.PI / 18;

            calcpos(diff);

            eng.setCam(campos, (float)wx, (float)wy);
          }

          if ((control == KeyEvent.VK_UP) && (cwy <= 0))
          {
            ydriftp = (float)(ydriftp - .025);

            cwy += Math.PI / 18;

            calcpos(diff);

            eng.setCam(campos, (float)wx, (float)wy);
          }

          if ((control == KeyEvent.VK_LEFT) && (cwx >= 0))
          {
            xdriftp = (float)(xdriftp - .025);

            cwx -= Math.PI / 18;

            calcpos(diff);

            eng.setCam(campos, (float)wx, (float)wy);
          }

          if ((control == KeyEvent.VK_RIGHT) && (cwx <= 0))
          {
            xdriftp = (float)(xdriftp + .025);

            cwx += Math.PI / 18;

            calcpos(diff);

            eng.setCam(campos, (float)wx, (float)wy);
          }
        }
      }
      catch (Exception e)
      {
      }
    }

    Move3D.app2.la.setText("Game over! Points: " + points);
  }

  /**
   * Turns the tilt into a camera position distance away from the Kugel. cwy is raised by pi/2 only
   * for the sums and restored at the end, while wx and wy keep the raised pair for setCam. At zero
   * tilt ny is 0 and nx is distance, so with 800 the camera sits at (-800, xpos, ypos) looking
   * along +x; with cwy = pi/18 it moves to about (-787, xpos, ypos+138).
   */
  public void calcpos(int distance)
  {
    cwy += Math.PI / 2;

    double ny = Math.cos(cwy) * distance;
    double nx = Math.sin(cwy) * distance;

    double rx = Math.cos(cwx) * nx;
    double ry = Math.sin(cwx) * nx;

    campos = new Vektor(-(int)rx, -(int)ry + (int)xpos, -(int)ny + (int)ypos);

    wx = cwx;
    wy = cwy;

    cwy -= Math.PI / 2;
  }

  /**
   * Load level
   */
  public void load(String file)
  {
    try
    {
      // Bytes run column by column: all 18 cells with x index 1 come before those with x index 2.
      InputStream is = Move3D.getInputStream(file);

      // Reads 30 by 18 bytes, one per inner cell 1..30 by 1..18. Cells not read keep 0, a plain
      // floor, and end of stream stores -1, which builds no tile.
      for (int j = 0; j < 30; j++)
      {
        for (int k = 0; k < 18; k++)
        {
          backg[j + 1][k + 1] = is.read();
        }
      }

      is.close();
    }
    catch (Exception e)
    {
    }
  }
}
