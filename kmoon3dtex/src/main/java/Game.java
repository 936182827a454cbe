/*
 * A panel that plays one level on its own thread. It reads a 30 by 18 byte grid, builds floor,
 * border and level objects in the engine on 40-unit tiles, then loops about ten times a second.
 * Each tick it places the camera relative to the ball and takes one key from the engine. It then
 * moves the ball by its drift and the moon around the ball, and checks the tiles under both
 * against the grid, clearing cells as objects are collected or destroyed. Escape hands control
 * back to the applet's level list.
 */
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.io.InputStream;

class Game extends Panel implements Runnable {
    Engine eng;
    Thread t;
    String level = "";
    /**
     * Level grid indexed [column][row]; cell codes are 1 collected object, 2 robot, 3 ball start,
     * 4 stone, 5 black tile, and 0 empty.
     */
    int[][] screen = new int[30][18];
    /**
     * The size is 32 by 20 because a border of stones rings the 30 by 18 level; level cell [a][b]
     * sits at index [a+1][b+1].
     */
    Group[][] bgroups = new Group[32][20];
    Group[][] groups = new Group[32][20];
    Kugel kug;
    Kugel moon;
    int xstart, ystart;
    /**
     * Ball position in scene units and the amount it moves each tick; in mode 1 the arrow keys
     * change the drift.
     */
    double xpos, ypos, xdrift = 0, ydrift = 0;
    /**
     * The moon's orbit angle; the moon sits 40 units from the ball at offset (40 sin malpha, 40
     * cos malpha).
     */
    double malpha = 0;
    /**
     * Sets the orbit direction; border tiles and stones flip it.
     */
    boolean mreverse = false;
    boolean running = true;
    double alpha = Math.PI / 2, beta = -Math.PI / 2;
    int fahnen = 0;
    int robos = 0;
    int lifes = 3;
    int mode = 0;
    int ax = 0, ay = 0;
    Image rubin, ground, monster, stone, black;
    Label l;
    /**
     * Camera distance from the ball, in scene units.
     */
    int dist = 400;
    public Game(String level_) {
        resize(400, 480);
        setLayout(null);
        level = level_;
        l = new Label("");
        add(l);
        l.reshape(10, 40, 380, 27);

        eng = new Engine();
        add(eng);
        eng.reshape(0, 80, 400, 400);
        try {
            rubin = Kmoon3DTex.getImage("rubin.gif");
            ground = Kmoon3DTex.getImage("ground.gif");
            monster = Kmoon3DTex.getImage("monster.gif");
            stone = Kmoon3DTex.getImage("stone.png");
            black = Kmoon3DTex.getImage("black.gif");
        } catch (Exception e) {
            System.out.println("e: " + e);
        }
        show();
        t = new Thread(this);
        t.start();

    }

    /**
     * In mode 0 the arrows turn the camera by 2 degrees (0.2 times 10, in radians); in mode 1 they
     * change the ball's drift by one unit per tick.
     */
    public void left() {
        if(mode == 0) alpha -= .2d * Math.PI / 180d * 10d;
        else xdrift++;
    }

    public void right() {
        if(mode == 0) alpha+= .2d * Math.PI / 180d * 10d;
        else xdrift--;
    }

    public void up() {
        if(mode == 0) beta-= .2d * Math.PI / 180d * 10d;
        else ydrift++;
    }

    public void down() {
        if(mode == 0) beta+= .2d * Math.PI / 180d * 10d;
        else ydrift--;
    }

    public void run() {
        l.setText("loading landcape");
        try {
            // A missing resource gives a null stream, so the read throws and lands in the catch; a
            // short file leaves -1 in the cells, which matches no code.
            InputStream i = Kmoon3DTex.getInputStream(level);
            for (int a = 0; a < 30; a++) {
                for (int b = 0; b < 18; b++) {
                    screen[a][b] = i.read();
                }
            }
            if (i != null) i.close();
        } catch (Exception e) {
            System.out.println("e: " + e+" lev: "+level);
            // Without its level there is no ball: the game ends and the list shows again.
            running=false;
            hide();
            Kmoon3DTex.app2.p1.show();
            return;
        }

        // Every cell gets a floor tile, the border ring included; tile [a][b] sits at (40a, 40b).
        for (int a = 0; a < 32; a++) {
            for (int b = 0; b < 20; b++) {
                bgroups[a][b] = ObjectGenerator.getBoden(ground);
                bgroups[a][b].transform(a * 40, b * 40, 0);
                eng.add(bgroups[a][b]);
            }
        }

        //border:
        for (int a = 0; a < 32; a++) {
            groups[a][0] = ObjectGenerator.getStone(stone);
            eng.add(groups[a][0]);
            groups[a][0].transform(a * 40, 0, 0);
            groups[a][19] = ObjectGenerator.getStone(stone);
            groups[a][19].transform(a * 40, 760, 0);
            eng.add(groups[a][19]);
        }
        for (int b = 0; b < 18; b++) {
            groups[0][1 + b] = ObjectGenerator.getStone(stone);
            groups[0][1 + b].transform(0, (1 + b) * 40, 0);
            eng.add(groups[0][1 + b]);
            groups[31][1 + b] = ObjectGenerator.getStone(stone);
            // 30 * 40 + 40 is 1240, the x of column 31.
            groups[31][1 + b].transform(30 * 40 + 40, (1 + b) * 40, 0);
            eng.add(groups[31][1 + b]);
        }
        //inner screen
        for (int a = 0; a < 30; a++) {
            for (int b = 0; b < 18; b++) {
                if (screen[a][b] == 1) {
                    groups[1+a][1+b] = ObjectGenerator.getObject(rubin);
                    groups[1+a][1+b].transform((1+a) * 40, (1+b) * 40, 0);
                    eng.add(groups[1+a][1+b]);
                    fahnen++;
                }else if (screen[a][b] == 2) {
                    groups[1+a][1+b] = ObjectGenerator.getRobo(monster);
                    groups[1+a][1+b].transform((1+a) * 40, (1+b) * 40, 0);
                    eng.add(groups[1+a][1+b]);
                    robos++;
                }else if (screen[a][b] == 4) {
                    groups[1+a][1+b] = ObjectGenerator.getStone(stone);
                    groups[1+a][1+b].transform((1+a) * 40, (1+b) * 40, 0);
                    eng.add(groups[1+a][1+b]);
                }else if (screen[a][b] == 5) {
                    groups[1+a][1+b] = ObjectGenerator.getBlack(black);
                    groups[1+a][1+b].transform((1+a) * 40, (1+b) * 40, 0);
                    eng.add(groups[1+a][1+b]);
                }else if (screen[a][b] == 3) {
                    // The ball starts at the tile's center: code 3 at level cell [0][0] gives (60,
                    // 60).
                    xstart = (1+a) * 40 + 20;
                    ystart = (1+b) * 40 + 20;
		    xpos = xstart;
		    ypos = ystart;
		    Vektor u=new Vektor((short)xpos,(short)ypos,20);
		    kug=new Kugel(u,15,0,0,255);
                    // malpha starts at 0, so the moon starts 40 units further along y: (60, 100)
                    // in the example above.
                    u=new Vektor((short)(xpos+40*Math.sin(malpha)),(short)(ypos+40*Math.cos(malpha)),20);
		    moon=new Kugel(u,8,255,0,0);
		    eng.add(kug);
		    eng.add(moon);
                }
            }
        }
	Vektor pos=new Vektor((short)xpos,(short)ypos,0);
	l.setText("running");
	Vektor tp=new Vektor(0,0,0);
	int w=200,h=200;
        while(running){
	    Dimension dim=this.size();
	    w=dim.width;
	    h=dim.height;
	    if(w!=ax||h!=ay){
		ax=w;
		ay=h;
		eng.reshape(0,80,ax,ay-80);
	    }
	    //algorithm for cam
	    pos.x=(short)xpos;
	    pos.y=(short)ypos;
	    // The offset tp is dist along (cos alpha sin beta, cos beta, sin alpha sin beta), and the
	    // camera sits at the ball minus that offset. setCam with alpha+pi and -beta rebuilds the
	    // same direction, so the camera looks back at the ball. At the start, alpha pi/2, beta
	    // -pi/2 and dist 400 give offset (0, 0, -400): the camera is 400 above the ball, looking
	    // along -z.
	    double k2=Math.sin(beta)*dist;
	    tp.x=(short)(Math.cos(alpha)*k2);
	    tp.y=(short)(Math.cos(beta)*dist);
	    tp.z=(short)(Math.sin(alpha)*k2);
            double xx=pos.x-tp.x,yy=pos.y-tp.y,zz=pos.z-tp.z;
            double aa=alpha,bb=beta;
            tp=new Vektor((int)xx,(int)yy,(int)zz);
	    eng.setCam(tp,(float)(aa+Math.PI),(float)-bb);
	    try{
		// The 100 ms sleep sets the tick rate; the engine keeps only one key code, so at most one
		// key is handled per tick.
		Thread.sleep(100);	
	    }catch(Exception ee){
	    	
	    }
	    
	    int i=eng.getKeyCode();
	    if(i!=0){
		// Escape stops the loop once this tick is done and shows the level list again.
		if(i==KeyEvent.VK_ESCAPE){
		    running=false;
                    hide();
                    Kmoon3DTex.app2.p1.show();
                }
		if(i==KeyEvent.VK_LEFT)left();
		if(i==KeyEvent.VK_RIGHT)right();
		// Keys and methods are crossed: Down runs up() and Up runs down().
		if(i==KeyEvent.VK_DOWN)up();
		if(i==KeyEvent.VK_UP)down();
		// Plus brings the camera 10 units closer; minus moves it 10 units away.
		if(i==KeyEvent.VK_PLUS)dist=dist-10;
		if(i==KeyEvent.VK_MINUS)dist=dist+10;
		// Enter toggles between camera mode 0 and drift mode 1.
		if(i==KeyEvent.VK_ENTER){
		    if(mode == 0) mode = 1;
                    else mode = 0;
		}
	    }
	    xpos += xdrift;
	    ypos += ydrift;
            // The old and new moon offsets are truncated to short, so the moon node moves by the
            // change in the truncated offset plus the ball's drift.
            double mxa = (short) (40 * Math.sin(malpha));
            double mya = (short) (40 * Math.cos(malpha));
            if (mreverse) {
                // Each tick the orbit turns 2 degrees, and the angle is wrapped to stay within 0
                // to 2 pi.
                malpha -= .2d * Math.PI / 180d * 10d;
                if (malpha < 0) malpha = 2 * Math.PI + malpha;
            } else {
                malpha += .2d * Math.PI / 180d * 10d;
                if (malpha > 2 * Math.PI)
                    malpha = malpha - 2 * Math.PI;
            }
            double mxn = (short) (40 * Math.sin(malpha));
            double myn = (short) (40 * Math.cos(malpha));
            double mxx = mxn - mxa;
            double myy = myn - mya;
            kug.transform((float)xdrift, (float)ydrift, 0);
            moon.transform((float) (xdrift + mxx), (float) (ydrift + myy), 0);

            // Gets the tile under the ball; column 0 or 31 and row 0 or 19 are border tiles, where
            // the matching drift component reverses.
            int tp_x = (int) (xpos / 40);
            int tp_y = (int) (ypos / 40);
            if (tp_x == 0 || tp_x == 31) xdrift = -xdrift;
            if (tp_y == 0 || tp_y == 19) ydrift = -ydrift;
            // Inside the level the grid is offset by one: tile (5, 3) reads screen[4][2].
            if (tp_x > 0 && tp_y > 0 && tp_x < 31 && tp_y < 19) {
                if (screen[tp_x-1][tp_y-1] == 1) {
                    eng.remove(groups[tp_x][tp_y]);
                    fahnen--;
                    screen[tp_x-1][tp_y-1] = 0;
                } else if (screen[tp_x-1][tp_y-1] == 2||screen[tp_x-1][tp_y-1] == 5) {
                    // killer
                    lifes--;
                    // transform is relative, so both nodes move by the difference to the start,
                    // and the moon keeps its orbit offset.
                    kug.transform((float) (xstart - xpos), (float) (ystart - ypos), 0);
                    moon.transform((float) (xstart - xpos), (float) (ystart - ypos), 0);
                    xpos = xstart;
                    ypos = ystart;
                    xdrift = 0;
                    ydrift = 0;
                    mreverse = false;
                } else if (screen[tp_x-1][tp_y-1] == 4) {
                    // Stones reverse only the vertical drift.
                    ydrift = -ydrift;
                }
            }

            // The moon's tile uses its full 40-unit offset; a border tile or a stone there
            // reverses its orbit direction.
            double xmove = Math.sin(malpha) * 40;
            double ymove = Math.cos(malpha) * 40;
            int xneu = (int) ((xpos + xmove) / 40);
            int yneu = (int) ((ypos + ymove) / 40);
            if (yneu == 0 || yneu == 19) {
                if (mreverse) mreverse = false; else mreverse = true;
            }
            if (xneu == 0 || xneu == 31) {
                if (mreverse) mreverse = false; else mreverse = true;
            }
            if (xneu > 0 && yneu > 0 && xneu < 31 && yneu < 19) {
                // Under the moon, robots are removed, while codes 1 and 5 cost a life and reset
                // the ball as above.
                if (screen[xneu-1][yneu-1] == 2) {
                    eng.remove(groups[xneu][yneu]);
                    robos--;
                    screen[xneu-1][yneu-1] = 0;
                } else if (screen[xneu-1][yneu-1] == 1||screen[xneu-1][yneu-1] == 5) {
                    // killer
                    lifes--;
                    kug.transform((float) (xstart - xpos), (float) (ystart - ypos), 0);
                    moon.transform((float) (xstart - xpos), (float) (ystart - ypos), 0);
                    xpos = xstart;
                    ypos = ystart;
                    xdrift = 0;
                    ydrift = 0;
                    mreverse = false;
                } else if (screen[xneu-1][yneu-1] == 4) {
                    if (mreverse) mreverse = false; else mreverse = true;
                }
            }
            // Neither outcome sets running to false, so the loop goes on until running is cleared.
            if (fahnen == 0 && robos == 0) {
                l.setText("You habe won!");
            } else if (lifes == 0) {
                l.setText("You habe lost!");
            } else {
                l.setText("Objects: " + fahnen + " Robos: " + robos + " Lifes: " + lifes);
            }
		    
        }
        
        
    }
}
