/*
 * A two-player turn-based artillery game runs on a 10x10x10 grid of 100-unit cells and draws
 * itself through an engine component placed inside a Panel. The constructor builds a random world
 * from a seed and starts a thread. Each frame, that thread calls runcontent1 (status line,
 * simulation step, camera transform), then lets the engine move and repaint, sleeps, and calls
 * runcontent2 to undo the camera transform. Key presses are turned into action numbers 1 to 6 by
 * process, and action moves the turn through its states: 0 to 4 for player 1 and 10 to 14 for
 * player 2. The action, runcontent1 and runcontent2 methods synchronize on the panel, and the
 * change flag keeps step and action from working on the same rotation at once.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Panel;
import java.io.DataInputStream;
import java.io.PrintStream;
import java.util.Random;

/**
 * The panel owns the world grids, both players' five worms, the two missiles and the turn state,
 * and it is the Runnable driven by thread t.
 */
class Cubewar2009 extends Panel implements Runnable {

	private static final long serialVersionUID = 6762162176740732081L;
	/**
	 * Seeded from the constructor argument, so every instance built with the same seed draws the
	 * same random sequence and build places the same layout.
	 */
	Random rand;

    //players
    //states: 0: player 1 select base, 1 player 1 select direction, 2 player 1 select pulver
    //3 player 1 shooting, 4 player 1 cleaning up, 10 player 2 select base, 11 player 2 select direction,
    //12 player 2 select pulver, 13 player 2 shooting, 14 player 2 cleaning up

    Thread t;

    /**
     * Every model is added to this engine, and runcontent1 and runcontent2 move the whole scene in
     * it to act as the camera.
     */
    EngineCubeMain eng;

    /**
     * A base or neutral object at cell [x][y][z] is drawn from (x*100, y*100, z*100), and a
     * non-null entry marks the cell as occupied, both for placement and for hits.
     */
    Group[][][] groups;    //bases and neutral objects in the world
    /**
     * Filled at the base cell's index, even though the model is drawn one cell higher, so a hit on
     * the base cell finds and removes the worm as well.
     */
    Group[][][] worms;     //worm models: null where there is none or it was destroyed
    Group[][][] cannons;   //cannon models: null where there is none or it was destroyed
    Group[][][] explo;    //explosion particles
    Color[][][] exploc;    //colors of explosion particles
    /**
     * Set to 10 on a hit and counted down once per step; at zero the next step removes the
     * explosion.
     */
    int[][][] explocount;  //counter: how many more cycles the explosion is shown

    /**
     * Five slots per player; removeworm sets a slot to null once its base is hit, and every loop
     * over the slots skips null entries.
     */
    Worm[] worms1;
    Worm[] worms2;

    /**
     * These are the vectors handed to the k1 and k2 constructors; step writes the current missile
     * position into them each frame and resets them to zero after impact.
     */
    Vektor k1v;
    Vektor k2v;

    Kugel k1;  //missile player 1
    Kugel k2;  //missile player 2

    /**
     * Starts at 0, so player 1 takes the first turn.
     */
    int state;
    /**
     * Index 0 to 4 into worms1; action wraps it in both directions and skips empty slots.
     */
    int curworm1;
    int curworm2;

    boolean change; //step() is applying xdiff, ydiff
    /**
     * Frames to stay in state 4 before player 2 gets the turn: 1 after a miss into the ground, 20
     * after a hit.
     */
    int wait1;
    int wait2;
    boolean k1isadded;  //whether k1/k2 are added to eng
    boolean k2isadded;

    Vektor cameraposplus;  //coordinates of camera - position of worm
    Vektor camerapos;      //position of worm

    /**
     * Camera yaw and pitch, copied each frame in runcontent1 from the worm whose turn it is.
     */
    double alpha;
    double beta;
    int actionnr;

    /**
     * process does not call action; it stores the chosen action number in cr.actionnr instead.
     */
    CubeRunner cr;
    /**
     * Loop condition of run; pressing escape clears it.
     */
    boolean running;
    boolean wall;

    PrintStream ps;
    DataInputStream dis;
    /**
     * Only used to decide which label reads "(you)"; any value other than 1 or 2 leaves both
     * labels empty.
     */
    int player;

    String pstring1;
    String pstring2;
	double alphab; //camera rotation applied in runcontent1, undone in runcontent2
	double betab;
	/**
	 * Camera translation applied in runcontent1; runcontent2 adds the same values back to return
	 * the scene to world coordinates.
	 */
	double xtrans;
	double ytrans;
	double ztrans;
	/**
	 * Frame counter for the periodic System.gc call in runcontent1.
	 */
	int gc;

    /**
     * Steps run in order: allocate grids and missiles, put the panel into the main window, create
     * the engine, build the world, hide the previous panel, and start the thread last. The order
     * matters because run calls step right away, and step reads worms1, the grids and eng.
     */
    public Cubewar2009(long seed, PrintStream ps, DataInputStream dis, int player){
		this.groups = new Group[10][10][10];
		this.worms = new Group[10][10][10];
		this.cannons = new Group[10][10][10];
		this.explo = new Group[10][10][10];
		this.exploc = new Color[10][10][10];
		this.explocount = new int[10][10][10];
		this.worms1 = new Worm[5];
		this.worms2 = new Worm[5];
		this.k1v = new Vektor(0,0,0);
		this.k2v = new Vektor(0,0,0);
		this.change = false;
		this.k1isadded = false;
		this.k2isadded = false;
		
    	this.pstring1 = "";  //label for player 1
    	this.pstring2 = "";  //label for player 2

        running = true;
        wall = false;

        CubeMain.app2.add(this);
        // 400 wide and 440 tall: a 40-pixel strip on top, above the 400x400 engine view that is
        // placed at y = 40 below.
        reshape(0, 0, 400, 400 + 40);
        setLayout(null);

        rand = new Random(seed);

        this.ps = ps;
        this.dis = dis;
        this.player = player;
        
        if(player == 1){
        	this.pstring1 = "(you) ";
        	this.pstring2 = "(other) ";
        }
        if(player == 2){
        	this.pstring2 = "(you) ";
        	this.pstring1 = "(other) ";
        }
        
        eng = new EngineCubeMain();
        eng.loadVeks();
        eng.setStatus("");
        add(eng);
        eng.reshape(0, 40, 400, 400);
        show();

        cameraposplus = new Vektor(0, 0, 0);
        camerapos = new Vektor(0, 0, 0);
        // Each missile is bound to its own position vector; it is added to eng only while its shot
        // is in flight.
        k1 = new Kugel(Color.blue, Color.blue, k1v, 15);
        k2 = new Kugel(Color.blue, Color.blue, k2v, 15);

        cr = new CubeRunner(this);

        // Must come before the thread starts, so the first step already sees the worms and grids.
        build();

        CubeMain.app2.p1.hide();
        show();
        CubeMain.app2.requestFocus();

        t = new Thread(this);
        t.start();
    }

    /**
     * nextInt() % i lies between -(i-1) and i-1, and negating a negative result folds it into
     * 0..i-1; for example, nextInt -23 with i = 10 gives -3, which becomes 3. The remainder is
     * never Integer.MIN_VALUE, so the negation cannot overflow.
     */
    public int random(int i){
        int r = rand.nextInt() % i;
        if(r < 0) r = -r;
        return r;
    }

    public void setWallOn(){
        wall = true;
    }

    public void setWallOff(){
        wall = false;
    }

    /**
     * Runs at the start of each frame, holding the panel's monitor. It writes the status line,
     * advances the game with step, and then places the camera behind the current worm of the
     * player whose turn it is. The translation and rotations it applies to eng stay in force
     * through move and repaint, until runcontent2 reverses them.
     */
    public synchronized void runcontent1(){

            if(state == 0) eng.setStatus("player 1 " + pstring1+ "select base"); //select worm
            if(state == 1) eng.setStatus("player 1 " + pstring1+ "select direction"); //select viewing direction
            // The power value is shown only while the selected worm still exists, so a null slot
            // is never read.
            if(state == 2 && worms1[curworm1] != null) eng.setStatus("pulver: " + worms1[curworm1].pulver); //select pulver
            if(state == 3 || state == 4) eng.setStatus("player 1 " + pstring1+ "shooting"); //k1 player1 is shooting - clean up
            if(state == 10) eng.setStatus("player 2 " + pstring2+ "select base"); //select worm
            if(state == 11) eng.setStatus("player 2 " + pstring2+ "select direction"); //select viewing direction
            if(state == 12 && worms2[curworm2] != null) eng.setStatus("pulver: " + worms2[curworm2].pulver); //select pulver
            if(state == 13 || state == 14) eng.setStatus("player 2 " + pstring2+ "shooting"); //k2 player2 is shooting - clean up

            step();

            // Requests a collection once every 100 frames, about every ten seconds at the loop's
            // 100 ms sleep.
            if(gc >= 100){
            	gc = 0;
                System.gc();
            }
            gc++;

            // b1 stays true only when all five of player 1's slots are null.
            boolean b1 = true;
            for(int a = 0; a < 5; a++){
                if(worms1[a] != null) b1 = false;
            }
            boolean b2 = true;
            for(int a = 0; a < 5; a++){
                if(worms2[a] != null) b2 = false;
            }

            //p1 dead
            if(b1) eng.setStatus("Player 1 " + pstring1+ "eliminated");
            else if(state >= 10) ; //camera set to select worm of player 2 when in corresponding states
            else if(worms1[curworm1] != null){
                // While aiming (states 0 to 2), the camera follows the worm's aiming view
                // alpha/beta. During flight and cleanup, it follows the separate copy
                // alphab/betab, which state 3 lets the player turn without touching the aim.
                if(state < 3){
                    alpha = worms1[curworm1].alpha;
                    beta = worms1[curworm1].beta;
                }
                else {
                    alpha = worms1[curworm1].alphab;
                    beta = worms1[curworm1].betab;
                }
                camerapos.x = worms1[curworm1].xbase;
                camerapos.y = worms1[curworm1].ybase;
                camerapos.z = worms1[curworm1].zbase;
            }

            //p2 dead
            if(b2) eng.setStatus("Player 2 " + pstring2+ "eliminated");
            else if(state < 10 || state >= 20) ; //camera set to select worm of player 1 when in corresponding states
            else if(worms2[curworm2] != null){
                // Same choice for player 2: states 10 to 12 use alpha/beta, and states 13 and 14
                // use the flight copy.
                if(state < 13){
                    alpha = worms2[curworm2].alpha;
                    beta = worms2[curworm2].beta;
                }
                else {
                    alpha = worms2[curworm2].alphab;
                    beta = worms2[curworm2].betab;
                }
                camerapos.x = worms2[curworm2].xbase;
                camerapos.y = worms2[curworm2].ybase;
                camerapos.z = worms2[curworm2].zbase;
            }

            // The camera sits 300 units out from the worm's base point in the horizontal direction
            // alpha, at the same height because cameraposplus.z stays 0. For example, alpha = 0
            // puts it at xbase + 300, and alpha = PI/2 puts it at ybase + 300.
            cameraposplus.x = Math.cos(alpha) * 300.0;
            cameraposplus.y = Math.sin(alpha) * 300.0;
            xtrans=camerapos.x + cameraposplus.x;
            ytrans=camerapos.y + cameraposplus.y;
            ztrans=camerapos.z + cameraposplus.z;
            // The angles actually applied are kept in alphab/betab so runcontent2 can invert
            // exactly these values.
            alphab = alpha;
            betab = beta;

            setWallOn();
            eng.transform(-xtrans, -ytrans, -ztrans);
            // Turns the view by a half turn to face back toward the worm, wrapping into the range
            // up to 2*PI; for example, alpha = 3*PI/2 gives 5*PI/2, which wraps to PI/2.
            alphab += Math.PI;
            if(alphab > 2 * Math.PI) alphab -= 2 * Math.PI;
            eng.rotLeft2(-alphab);
            eng.rotLeft(-alphab);
            eng.rotUp2(-betab);
            eng.rotUp(betab);

            eng.setOn(); //make objects visible

        }
            
    /**
     * Undoes runcontent1 after the frame is drawn: it calls setOff, applies the up rotations and
     * then the left rotations with opposite signs, and last adds the translation back, so the
     * scene is in world coordinates again before the next step.
     */
    public synchronized void runcontent2(){
            eng.setOff();

            eng.rotUp2(betab);
            eng.rotUp(-betab);
            eng.rotLeft2(alphab);
            eng.rotLeft(alphab);
            eng.transform(xtrans, ytrans, ztrans);
         
            setWallOff();
	}

    /**
     * Each pass calls runcontent1, lets the engine move and repaint in camera space, sleeps 100
     * ms, then calls runcontent2. Only the two runcontent calls hold the monitor, so action can
     * run during move, repaint and sleep. running is checked only at the top of the loop, so a
     * frame that has started still finishes with runcontent2.
     */
    public void run(){

        while(running){
            runcontent1();

            eng.move();
            eng.repaint();

            try {
                // An interrupted sleep is ignored, and the frame simply continues.
                Thread.sleep(100);
            }
            catch(Exception e){}

            runcontent2();

        }
    }

    /**
     * Places 5 bases for player 1, then 5 for player 2, then 25 neutral objects. Each spot is
     * drawn again and again until its cell and the cell above are empty and the cell below is
     * empty or z is 0, so no two objects are stacked in adjacent cells.
     */
    public void build(){
        //worms player 1
        for(int a = 0; a < 5; a++){
            int x = 0;
            int y = 0;
            int z = 0;
            boolean b = true;
            while(b){
                x = random(10);
                y = random(10);
                z = random(9); //z + 1 must stay inside the grid
                // The cell above must be free because the worm and cannon models of a base are
                // drawn there.
                if(groups[x][y][z] == null && groups[x][y][z + 1] == null && (z == 0 || groups[x][y][z - 1] == null)){
                    b = false;
                }
            }
            worms1[a] = new Worm(0);
            worms1[a].x = x;
            worms1[a].y = y;
            worms1[a].z = z;
            // The base point is the centre of the cell above the base. For example, x = 3, y = 7,
            // z = 2 gives (350, 750, 350); shots start from it and the camera is placed around it.
            worms1[a].xbase = x*100 + 50;
            worms1[a].ybase = y*100 + 50;
            worms1[a].zbase = z*100 + 100 + 50;
            groups[x][y][z] = ObjectGenerator.getPlayer1();
            groups[x][y][z].transform(x*100, y*100, z*100);
            eng.add(groups[x][y][z]);
            worms[x][y][z] = ObjectGenerator.getWorm1();
            // Drawn 10 units into the cell above the base, but stored at the base's index z.
            worms[x][y][z].transform(x*100, y*100, (z+1)*100 + 10);
            eng.add(worms[x][y][z]);
            cannons[x][y][z] = ObjectGenerator.getCannon1();
            cannons[x][y][z].transform(x*100, y*100, (z+1)*100 + 10);
            eng.add(cannons[x][y][z]);
        }
        //worms player 2
        for(int a = 0; a < 5; a++){
            int x = 0;
            int y = 0;
            int z = 0;
            boolean b = true;
            while(b){
                x = random(10);
                y = random(10);
                z = random(9); //z + 1 must stay inside the grid
                if(groups[x][y][z] == null && groups[x][y][z + 1] == null && (z == 0 || groups[x][y][z - 1] == null)){
                    b = false;
                }
            }
            worms2[a] = new Worm(1);
            worms2[a].x = x;
            worms2[a].y = y;
            worms2[a].z = z;
            worms2[a].xbase = x*100 + 50;
            worms2[a].ybase = y*100 + 50;
            worms2[a].zbase = z*100 + 100 + 50;
            groups[x][y][z] = ObjectGenerator.getPlayer2();
            groups[x][y][z].transform(x*100, y*100, z*100);
            eng.add(groups[x][y][z]);
            worms[x][y][z] = ObjectGenerator.getWorm2();
            worms[x][y][z].transform(x*100, y*100, (z+1)*100 + 10);
            eng.add(worms[x][y][z]);
            cannons[x][y][z] = ObjectGenerator.getCannon2();
            cannons[x][y][z].transform(x*100, y*100, (z+1)*100 + 10);
            eng.add(cannons[x][y][z]);
        }
        //neutral objects
        for(int a = 0; a < 25; a++){
            int x = 0;
            int y = 0;
            int z = 0;
            boolean b = true;
            while(b){
                x = random(10);
                y = random(10);
                z = random(9); //z + 1 must stay inside the grid
                if(groups[x][y][z] == null && groups[x][y][z + 1] == null && (z == 0 || groups[x][y][z - 1] == null)){
                    b = false;
                }
            }
            groups[x][y][z] = ObjectGenerator.getNeutral();
            groups[x][y][z].transform(x*100, y*100, z*100);
            eng.add(groups[x][y][z]);
        }
    }

    /**
     * Translates arrow keys, enter and delete into action numbers for cr: 1 left, 2 right, 3 up, 4
     * down, 5 confirm, 6 toggle. Any other key changes nothing except escape.
     */
    public synchronized void process(int key){
            // Hiding the panel and clearing running stops the game loop and shows the previous
            // panel again.
            if(key == Event.ESCAPE){
                hide();
                running = false;
                CubeMain.app2.p1.show();
                }
            // These numbers are the nr values that action branches on.
            if(key == Event.LEFT) cr.actionnr = 1;
            if(key == Event.RIGHT) cr.actionnr = 2;
            if(key == Event.DOWN) cr.actionnr = 4;
            if(key == Event.UP) cr.actionnr = 3;
            // 13 is the carriage return code that an enter key may send.
            if(key == Event.ENTER || key == 13) cr.actionnr = 5;
            if(key == Event.DELETE) cr.actionnr = 6;
        return;
    }

    /**
     * Advances the turn for one action number nr. The select states (0 and 10) cycle the worm, and
     * enter moves on to direction. The direction states (1 and 11) turn either the cannon or the
     * view, the power states (2 and 12) change pulver and fire on enter, and the flight states (3
     * and 13) only turn the flight camera. States 4 and 14 have no branch, so input is ignored
     * during cleanup. Each turn step is PI/90, which is 2 degrees.
     */
    public synchronized void action(int nr){
        if(state == 0){
            if(nr == 1){
                // Moves to the next slot, wrapping 4 to 0. If that slot is null, it recurses until
                // it reaches a live worm; for example, with curworm1 = 3, slots 4 and 0 empty and
                // slot 1 alive, it goes 4, then 0, then 1. The recursion stops because it only
                // happens when at least one slot is non-null.
                if(curworm1 < 4) curworm1++;
                else curworm1 = 0;
                boolean b = true;
                for(int a = 0; a < 5; a++){
                    if(worms1[a] != null) b = false;
                }
                // With every worm gone, it returns here, so the recursion never starts and cannot
                // loop forever.
                if(b) return;
                if(worms1[curworm1] == null) action(1);
            }
            else if(nr == 2){
                // Moves to the previous slot, wrapping 0 to 4, and skips null slots the same way
                // as the forward case.
                if(curworm1 == 0) curworm1 = 4;
                else curworm1--;
                boolean b = true;
                for(int a = 0; a < 5; a++){
                    if(worms1[a] != null) b = false;
                }
                if(b) return;
                if(worms1[curworm1] == null) action(2);
            }
            else if(nr == 5){
                // Makes sure a live worm is selected before moving on to the direction state.
                if(worms1[curworm1] == null) action(1);
                state = 1;
            }
            // The engine's inverse mode follows the selected worm's inverse flag, so the display
            // matches whichever worm is now current.
            if(worms1[curworm1] != null && worms1[curworm1].inverse){
                eng.setInverseOn();
            }
            else eng.setInverseOff();
            return;
        } //select worm
        else if(state == 1){
            //change viewing direction
            if(nr == 6){
                // Toggles whether the arrow keys turn the cannon (camera false) or the view
                // (camera true).
                if(worms1[curworm1].camera){
                    worms1[curworm1].camera = false;
                }
                else {
                    worms1[curworm1].camera = true;
                }
            }
            else if(nr == 1){
                if(!worms1[curworm1].camera){
                    // Waits until step is not applying a rotation, so this increment is not lost
                    // when step reads and then zeroes xdiff.
                    while(change){
                        try {
                            Thread.yield();
                        }
                        catch(Exception e){}
                    }
                    // Turns add up in xdiff and ydiff until the next step applies the whole amount
                    // to the models and the stored angles.
                    worms1[curworm1].xdiff -= Math.PI / 90.0;
                }
                else {
                    // The view yaw wraps back by 2*PI once it passes 2*PI, and the opposite
                    // direction wraps a negative value up by 2*PI.
                    worms1[curworm1].alpha += Math.PI / 90.0;
                    if(worms1[curworm1].alpha > 2 * Math.PI) worms1[curworm1].alpha -= 2 * Math.PI;
                }
            }
            else if(nr == 2){
                if(!worms1[curworm1].camera){
                    while(change){
                        try {
                            Thread.yield();
                        }
                        catch(Exception e){}
                    }
                    worms1[curworm1].xdiff += Math.PI / 90.0;
                }
                else {
                    worms1[curworm1].alpha -= Math.PI / 90.0;
                    if(worms1[curworm1].alpha < 0){
                        worms1[curworm1].alpha += 2 * Math.PI;
                    }
                }
            }
            else if(nr == 3){
                if(worms1[curworm1].camera){
                    // In inverse view, up raises the pitch. Going past vertical, for example from
                    // 89 to 91 degrees, sets pitch to 88 degrees, turns the yaw by a half turn,
                    // and leaves inverse mode, so the view comes over the top without flipping.
                    if(worms1[curworm1].inverse){
                        worms1[curworm1].beta += Math.PI / 90.0;
                        if(worms1[curworm1].beta > Math.PI / 2){
                            worms1[curworm1].beta = Math.PI / 2;
                            worms1[curworm1].beta = Math.PI / 2 - Math.PI / 90.0;
                            worms1[curworm1].alpha += Math.PI;
                            if(worms1[curworm1].alpha > 2 * Math.PI) worms1[curworm1].alpha -= 2 * Math.PI;
                            worms1[curworm1].inverse = false;
                            eng.setInverseOff();
                        }
                    }
                    else {
                        // In normal view, up lowers beta, which is held at -PI/2.
                        worms1[curworm1].beta -= Math.PI / 90.0;
                        if(worms1[curworm1].beta < -Math.PI / 2){
                            worms1[curworm1].beta = -Math.PI / 2;
                        }
                    }
                }
                else {
                    while(change){
                        try {
                            Thread.yield();
                        }
                        catch(Exception e){}
                    }
                    worms1[curworm1].ydiff += Math.PI / 90.0;
                }
            }
            else if(nr == 4){
                if(worms1[curworm1].camera){
                    if(!worms1[curworm1].inverse){
                        // In normal view, down raises beta, which is held at PI/2.
                        worms1[curworm1].beta += Math.PI / 90.0;
                        if(worms1[curworm1].beta > Math.PI / 2){
                            worms1[curworm1].beta = Math.PI / 2;
                        }
                    }
                    else {
                        // In inverse view, down passing below -PI/2 comes over the bottom: pitch
                        // becomes -(PI/2 - PI/90), yaw turns a half turn, and inverse mode ends.
                        worms1[curworm1].beta -= Math.PI / 90.0;
                        if(worms1[curworm1].beta < -Math.PI / 2){
                            worms1[curworm1].beta = -(Math.PI / 2 - Math.PI / 90.0);
                            worms1[curworm1].alpha += Math.PI;
                            if(worms1[curworm1].alpha > 2 * Math.PI) worms1[curworm1].alpha -= 2 * Math.PI;
                            worms1[curworm1].inverse = false;
                            eng.setInverseOff();
                        }
                    }
                }
                else {
                    while(change){
                        try {
                            Thread.yield();
                        }
                        catch(Exception e){}
                    }
                    worms1[curworm1].ydiff -= Math.PI / 90.0;
                }
            }
            else if(nr == 5){
                state = 2;
            }
        } //change direction
        else if(state == 2){
            //change pulver
            if(nr == 4){
                // Power changes by 1 for each press, and no limit is applied here; a negative
                // value turns the launch vector around.
                worms1[curworm1].pulver -= 1.0;
            }
            else if(nr == 3){
                worms1[curworm1].pulver += 1.0;
            }
            else if(nr == 5){
                // wait releases the monitor, so runcontent1 can call step and apply any cannon
                // rotation still pending. Only after that are anglex and angley final for the
                // launch.
                while(worms1[curworm1].xdiff != 0.0 || worms1[curworm1].ydiff != 0.0){
                    try {
                        wait(100);
                    }
                    catch(Exception e){}
                }
                // The launch vector has length pulver. The vertical part is sin(angley)*pulver,
                // and the horizontal part |cos(angley)|*pulver is split by anglex. For example,
                // angley = 30 degrees with pulver 20 gives zdrift 10 and a horizontal speed of
                // about 17.32, all along x when anglex = 0.
                double round = Math.cos(worms1[curworm1].angley);
                if(round < 0) round = -round;
                worms1[curworm1].zdrift = Math.sin(worms1[curworm1].angley) * worms1[curworm1].pulver;
                worms1[curworm1].xdrift = Math.cos(worms1[curworm1].anglex) * round * worms1[curworm1].pulver;
                worms1[curworm1].ydrift = Math.sin(worms1[curworm1].anglex) * round * worms1[curworm1].pulver;
                // Flight time restarts; step advances it by 0.5 each frame.
                worms1[curworm1].t = 0.0;
                // The current view is copied into the flight camera, so turning during flight
                // leaves the aiming view unchanged for the next turn.
                worms1[curworm1].alphab = worms1[curworm1].alpha;
                worms1[curworm1].betab = worms1[curworm1].beta;
                worms1[curworm1].inverseb = worms1[curworm1].inverse;
                state = 3;
            }
        } //change power
        else if(state == 3){
            //rotation while shooting
            if(nr == 1){
                // In flight, only the copied angles change; the same wrapping and over-the-top
                // rules apply as for alpha/beta in state 1.
                worms1[curworm1].alphab += Math.PI / 90.0;
                if(worms1[curworm1].alphab > 2 * Math.PI) worms1[curworm1].alphab -= 2 * Math.PI;
            }
            else if(nr == 2){
                worms1[curworm1].alphab -= Math.PI / 90.0;
                if(worms1[curworm1].alphab < 0){
                    worms1[curworm1].alphab += 2 * Math.PI;
                }
            }
            else if(nr == 3){
                if(worms1[curworm1].inverseb){
                    worms1[curworm1].betab += Math.PI / 90.0;
                    if(worms1[curworm1].betab > Math.PI / 2){
                        worms1[curworm1].betab = Math.PI / 2 - Math.PI / 90.0;
                        worms1[curworm1].alphab += Math.PI;
                        if(worms1[curworm1].alphab > 2 * Math.PI) worms1[curworm1].alphab -= 2 * Math.PI;
                        worms1[curworm1].inverseb = false;
                        eng.setInverseOff();
                    }
                }
                else {
                    worms1[curworm1].betab -= Math.PI / 90.0;
                    if(worms1[curworm1].betab < -Math.PI / 2){
                        worms1[curworm1].betab = -Math.PI / 2;
                    }
                }
            }
            else if(nr == 4){
                if(!worms1[curworm1].inverseb){
                    worms1[curworm1].betab += Math.PI / 90.0;
                    if(worms1[curworm1].betab > Math.PI / 2){
                        worms1[curworm1].betab = Math.PI / 2;
                    }
                }
                else {
                    worms1[curworm1].betab -= Math.PI / 90.0;
                    if(worms1[curworm1].betab < -Math.PI / 2){
                        worms1[curworm1].betab = -(Math.PI / 2 - Math.PI / 90.0);
                        worms1[curworm1].alphab += Math.PI;
                        if(worms1[curworm1].alphab > 2 * Math.PI) worms1[curworm1].alphab -= 2 * Math.PI;
                        worms1[curworm1].inverseb = false;
                        eng.setInverseOff();
                    }
                }
            }
        } //rotation while shooting
        else if(state == 10){
            //player 2
            if(nr == 1){
                // Player 2's select state mirrors state 0, working on worms2 and curworm2.
                if(curworm2 < 4) curworm2++;
                else curworm2 = 0;
                boolean b = true;
                for(int a = 0; a < 5; a++){
                    if(worms2[a] != null) b = false;
                }
                if(b) return;
                if(worms2[curworm2] == null) action(1);
            }
            else if(nr == 2){
                if(curworm2 == 0) curworm2 = 4;
                else curworm2--;
                boolean b = true;
                for(int a = 0; a < 5; a++){
                    if(worms2[a] != null) b = false;
                }
                if(b) return;
                if(worms2[curworm2] == null) action(2);
            }
            else if(nr == 5){
                if(worms2[curworm2] == null) action(1);
                state = 11;
            }
            if(worms2[curworm2] != null && worms2[curworm2].inverse){
                eng.setInverseOn();
            }
            else eng.setInverseOff();
            return;
        } //select worm
        else if(state == 11){
            //change viewing direction
            if(nr == 6){
                // Player 2's direction state mirrors state 1.
                if(worms2[curworm2].camera){
                    worms2[curworm2].camera = false;
                }
                else {
                    worms2[curworm2].camera = true;
                }
            }
            else if(nr == 1){
                if(!worms2[curworm2].camera){
                    while(change){
                        try {
                            Thread.yield();
                        }
                        catch(Exception e){}
                    }
                    worms2[curworm2].xdiff -= Math.PI / 90.0;
                }
                else {
                    worms2[curworm2].alpha += Math.PI / 90.0;
                    if(worms2[curworm2].alpha > 2 * Math.PI) worms2[curworm2].alpha -= 2 * Math.PI;
                }
            }
            else if(nr == 2){
                if(!worms2[curworm2].camera){
                    while(change){
                        try {
                            Thread.yield();
                        }
                        catch(Exception e){}
                    }
                    worms2[curworm2].xdiff += Math.PI / 90.0;
                }
                else {
                    worms2[curworm2].alpha -= Math.PI / 90.0;
                    if(worms2[curworm2].alpha < 0){
                        worms2[curworm2].alpha += 2 * Math.PI;
                    }
                }
            }
            else if(nr == 3){
                if(worms2[curworm2].camera){
                    if(worms2[curworm2].inverse){
                        worms2[curworm2].beta += Math.PI / 90.0;
                        if(worms2[curworm2].beta > Math.PI / 2){
                            // Passing the top in inverse view gives the same result as for player
                            // 1: pitch just below vertical, yaw turned a half turn, inverse mode
                            // off.
                            worms2[curworm2].beta = Math.PI / 2 - Math.PI / 90.0;
                            worms2[curworm2].alpha += Math.PI;
                            if(worms2[curworm2].alpha > 2 * Math.PI) worms2[curworm2].alpha -= 2 * Math.PI;
                            worms2[curworm2].inverse = false;
                            eng.setInverseOff();
                        }
                    }
                    else {
                        worms2[curworm2].beta -= Math.PI / 90.0;
                        if(worms2[curworm2].beta < -Math.PI / 2){
                            worms2[curworm2].beta = -Math.PI / 2;
                        }
                    }
                }
                else {
                    while(change){
                        try {
                            Thread.yield();
                        }
                        catch(Exception e){}
                    }
                    worms2[curworm2].ydiff += Math.PI / 90.0;
                }
            }
            else if(nr == 4){
                if(worms2[curworm2].camera){
                    if(!worms2[curworm2].inverse){
                        worms2[curworm2].beta += Math.PI / 90.0;
                        if(worms2[curworm2].beta > Math.PI / 2){
                            worms2[curworm2].beta = Math.PI / 2;
                        }
                    }
                    else {
                        worms2[curworm2].beta -= Math.PI / 90.0;
                        if(worms2[curworm2].beta < -Math.PI / 2){
                            worms2[curworm2].beta = -(Math.PI / 2 - Math.PI / 90.0);
                            worms2[curworm2].alpha += Math.PI;
                            if(worms2[curworm2].alpha > 2 * Math.PI) worms2[curworm2].alpha -= 2 * Math.PI;
                            worms2[curworm2].inverse = false;
                            eng.setInverseOff();
                        }
                    }
                }
                else {
                    while(change){
                        try {
                            Thread.yield();
                        }
                        catch(Exception e){}
                    }
                    worms2[curworm2].ydiff -= Math.PI / 90.0;
                }
            }
            else if(nr == 5){
                state = 12;
            }
        } //change direction
        else if(state == 12){
            //change pulver
            if(nr == 4){
                // Player 2's power state mirrors state 2, firing into state 13.
                worms2[curworm2].pulver -= 1.0;
            }
            else if(nr == 3){
                worms2[curworm2].pulver += 1.0;
            }
            else if(nr == 5){
                // Releases the monitor until step has applied player 2's pending cannon rotation.
                while(worms2[curworm2].xdiff != 0.0 || worms2[curworm2].ydiff != 0.0){
                    try {
                        wait(100);
                    }
                    catch(Exception e){}
                }
                double round = Math.cos(worms2[curworm2].angley);
                if(round < 0) round = -round;
                worms2[curworm2].zdrift = Math.sin(worms2[curworm2].angley) * worms2[curworm2].pulver;
                worms2[curworm2].xdrift = Math.cos(worms2[curworm2].anglex) * round * worms2[curworm2].pulver;
                worms2[curworm2].ydrift = Math.sin(worms2[curworm2].anglex) * round * worms2[curworm2].pulver;
                worms2[curworm2].t = 0.0;
                worms2[curworm2].alphab = worms2[curworm2].alpha;
                worms2[curworm2].betab = worms2[curworm2].beta;
                worms2[curworm2].inverseb = worms2[curworm2].inverse;
                state = 13;
            }
        } //change power
        else if(state == 13){
            //rotation while shooting
            if(nr == 1){
                // Player 2's flight camera turns the same way as player 1's does in state 3.
                worms2[curworm2].alphab += Math.PI / 90.0;
                if(worms2[curworm2].alphab > 2 * Math.PI) worms2[curworm2].alphab -= 2 * Math.PI;
            }
            else if(nr == 2){
                worms2[curworm2].alphab -= Math.PI / 90.0;
                if(worms2[curworm2].alphab < 0){
                    worms2[curworm2].alphab += 2 * Math.PI;
                }
            }
            else if(nr == 3){
                if(worms2[curworm2].inverseb){
                    worms2[curworm2].betab += Math.PI / 90.0;
                    if(worms2[curworm2].betab > Math.PI / 2){
                        worms2[curworm2].betab = Math.PI / 2 - Math.PI / 90.0;
                        worms2[curworm2].alphab += Math.PI;
                        if(worms2[curworm2].alphab > 2 * Math.PI) worms2[curworm2].alphab -= 2 * Math.PI;
                        worms2[curworm2].inverseb = false;
                        eng.setInverseOff();
                    }
                }
                else {
                    worms2[curworm2].betab -= Math.PI / 90.0;
                    if(worms2[curworm2].betab < -Math.PI / 2){
                        worms2[curworm2].betab = -Math.PI / 2;
                    }
                }
            }
            else if(nr == 4){
                if(!worms2[curworm2].inverseb){
                    worms2[curworm2].betab += Math.PI / 90.0;
                    if(worms2[curworm2].betab > Math.PI / 2){
                        worms2[curworm2].betab = Math.PI / 2;
                    }
                }
                else {
                    worms2[curworm2].betab -= Math.PI / 90.0;
                    if(worms2[curworm2].betab < -Math.PI / 2){
                        worms2[curworm2].betab = -(Math.PI / 2 - Math.PI / 90.0);
                        worms2[curworm2].alphab += Math.PI;
                        if(worms2[curworm2].alphab > 2 * Math.PI) worms2[curworm2].alphab -= 2 * Math.PI;
                        worms2[curworm2].inverseb = false;
                        eng.setInverseOff();
                    }
                }
            }
        } //rotation while shooting
        return;
    }

    /**
     * Called once per frame from runcontent1. It applies the pending cannon rotations of every
     * live worm, updates and expires explosions, counts down the cleanup states and hands over the
     * turn, then moves the missile in flight and resolves where it lands.
     */
    public void step(){

        // Set to true while xdiff and ydiff are being read and cleared, so action waits instead of
        // adding to a value that is about to be zeroed.
        change = true; //change to worms / cannons working ...
        for(int a = 0; a < 5; a++){
            if(worms1[a] != null){
                int x = worms1[a].x;
                int y = worms1[a].y;
                int z = worms1[a].z;
                double xdiff = worms1[a].xdiff;
                double ydiff = worms1[a].ydiff;
                double anglex = worms1[a].anglex;
                double angley = worms1[a].angley;
                // Limits the pitch change so angley stays within plus or minus PI/2; for example,
                // angley 88 degrees with ydiff 4 degrees is cut down to 2 degrees.
                if(angley + ydiff > Math.PI / 2) ydiff = Math.PI / 2 - angley;
                if(angley + ydiff < -Math.PI / 2) ydiff = -Math.PI / 2 - angley;
                // The pending turns are cleared before being applied, so anything action adds
                // later is kept for the next frame.
                worms1[a].xdiff = 0.0;
                worms1[a].ydiff = 0.0;
                worms1[a].anglex += xdiff;
                worms1[a].angley += ydiff;
                // Each model is moved so the worm's pivot, the centre of the cell above the base,
                // sits at the origin. There its yaw is undone, it is pitched by ydiff, the yaw
                // plus xdiff is reapplied, and it is moved back. The pitch therefore turns about
                // the current heading's horizontal axis. The cannon goes through the same steps so
                // the two models stay aligned.
                if(xdiff != 0.0 || ydiff != 0.0){
                    //rotate around the worm's center, then move back into place
                    worms[x][y][z].transform(-x*100 - 50, -y*100 - 50, -z*100 - 150);
                    worms[x][y][z].rotLeft(-anglex);
                    worms[x][y][z].rotUp(ydiff);
                    worms[x][y][z].rotLeft(anglex + xdiff);
                    worms[x][y][z].transform(x*100 + 50, y*100+50, z*100+150);
                    cannons[x][y][z].transform(-x*100 - 50, -y*100 - 50, -z*100 - 150);
                    cannons[x][y][z].rotLeft(-anglex);
                    cannons[x][y][z].rotUp(ydiff);
                    cannons[x][y][z].rotLeft(anglex + xdiff);
                    cannons[x][y][z].transform(x*100 + 50, y*100+50, z*100+150);
                }
            }
        }

        for(int a = 0; a < 5; a++){
            if(worms2[a] != null){
                // Player 2's worms are rotated exactly as player 1's are above.
                int x = worms2[a].x;
                int y = worms2[a].y;
                int z = worms2[a].z;
                double xdiff = worms2[a].xdiff;
                double ydiff = worms2[a].ydiff;
                double anglex = worms2[a].anglex;
                double angley = worms2[a].angley;
                if(angley + ydiff > Math.PI / 2) ydiff = Math.PI / 2 - angley;
                if(angley + ydiff < -Math.PI / 2) ydiff = -Math.PI / 2 - angley;
                worms2[a].xdiff = 0.0;
                worms2[a].ydiff = 0.0;
                worms2[a].anglex += xdiff;
                worms2[a].angley += ydiff;
                if(xdiff != 0.0 || ydiff != 0.0){
                    worms[x][y][z].transform(-x*100 - 50, -y*100 - 50, -z*100 - 150);
                    worms[x][y][z].rotLeft(-anglex);
                    worms[x][y][z].rotUp(ydiff);
                    worms[x][y][z].rotLeft(anglex + xdiff);
                    worms[x][y][z].transform(x*100 + 50, y*100+50, z*100+150);
                    cannons[x][y][z].transform(-x*100 - 50, -y*100 - 50, -z*100 - 150);
                    cannons[x][y][z].rotLeft(-anglex);
                    cannons[x][y][z].rotUp(ydiff);
                    cannons[x][y][z].rotLeft(anglex + xdiff);
                    cannons[x][y][z].transform(x*100 + 50, y*100+50, z*100+150);
                }
            }
        }
        change = false;
            
        // Every live explosion is recoloured to a random red from 0 to 255 each frame. With
        // explocount starting at 10, it counts down for 10 frames and is removed on the 11th.
        for(int a = 0; a < 10; a++){
            for(int b = 0; b < 10; b++){
                for(int c = 0; c < 10; c++){
                    if(explo[a][b][c] != null){
                        int rc = random(256);
                        Color c2 = new Color(rc, 0, 0);
                        explo[a][b][c].change(exploc[a][b][c], c2);
                        exploc[a][b][c] = c2;
                        if(explocount[a][b][c] > 0) explocount[a][b][c]--;
                        else {
                            eng.remove(explo[a][b][c]);
                            explo[a][b][c] = null;
                        }
                    }
                }
            }
        }

        // State 4 lasts wait1 more frames and then hands the turn to player 2; wait1 = 20 gives 20
        // countdown frames before the switch.
        if(state == 4){
            if(wait1 > 0) wait1--;
            else {
                state = 10;
            }
        }
        // The same countdown for player 2 ends by giving player 1 the turn.
        if(state == 14){
            if(wait2 > 0) wait2--;
            else {
                state = 0;
            }
        }
        // The missile is added to the engine once per shot. Its position follows base + t*drift,
        // and a gravity term 0.5*t*t is taken off z. For example, with pulver 20 fired level from
        // zbase 350, at t = 10 it is 200 units out and at z = 300.
        if(state == 3){
            if(!k1isadded){
                eng.add(k1);
                k1isadded = true;
            }
            k1v.x = worms1[curworm1].xbase + worms1[curworm1].t*worms1[curworm1].xdrift;
            k1v.y = worms1[curworm1].ybase + worms1[curworm1].t*worms1[curworm1].ydrift;
            k1v.z = worms1[curworm1].zbase + worms1[curworm1].t*worms1[curworm1].zdrift - 0.5*worms1[curworm1].t*worms1[curworm1].t;
            worms1[curworm1].t += 0.5;
            // Integer division maps the position to a cell, and the cast truncates toward zero, so
            // z only becomes negative once k1v.z reaches -100 or lower.
            int x = (int)(k1v.x / 100.0);
            int y = (int)(k1v.y / 100.0);
            int z = (int)(k1v.z / 100.0);
                    // A miss into the ground gives only a one-frame pause; the missile is then
                    // taken out of the engine and its vector reset.
                    if(z < 0){
                        state = 4;
                        wait1 = 1;
                        k1v.x = 0.0;
                        k1v.y = 0.0;
                        k1v.z = 0.0;
                        if(k1isadded){
                            eng.remove(k1);
                            k1isadded = false;
                        }
                    }
            // A missile outside the grid checks nothing and keeps flying until it falls below the
            // ground.
            if(x >= 0 && x < 10 && y >= 0 && y < 10 && z >= 0 && z < 10){
                // Hitting any occupied cell destroys it: any worm based there is cleared from the
                // player arrays, the base is removed, and a 10-frame explosion takes its place.
                // The shot then ends with a 20-frame pause.
                if(groups[x][y][z] != null){
                    removeworm(x, y, z);
                    eng.remove(groups[x][y][z]);
                    groups[x][y][z] = null;
                    exploc[x][y][z] = new Color(255, 0, 0);
                    explo[x][y][z] = ObjectGenerator.getExplosion(exploc[x][y][z]);
                    explo[x][y][z].transform(x*100, y*100, z*100);
                    explocount[x][y][z] = 10;
                    eng.add(explo[x][y][z]);
                    state = 4;
                    wait1 = 20;
                    k1v.x = 0.0;
                    k1v.y = 0.0;
                    k1v.z = 0.0;
                    if(k1isadded){
                        eng.remove(k1);
                        k1isadded = false;
                    }
                }
                // The worm and cannon models stored at this cell index belong to the base that was
                // hit, so they are removed together with it.
                if(worms[x][y][z] != null){
                    eng.remove(worms[x][y][z]);
                    worms[x][y][z] = null;
                }
                if(cannons[x][y][z] != null){
                    eng.remove(cannons[x][y][z]);
                    cannons[x][y][z] = null;
                }
            }
        }
        // Player 2's shot mirrors player 1's, ending in state 14 and counting down wait2.
        if(state == 13){
            if(!k2isadded){
                eng.add(k2);
                k2isadded = true;
            }
            k2v.x = worms2[curworm2].xbase + worms2[curworm2].t*worms2[curworm2].xdrift;
            k2v.y = worms2[curworm2].ybase + worms2[curworm2].t*worms2[curworm2].ydrift;
            k2v.z = worms2[curworm2].zbase + worms2[curworm2].t*worms2[curworm2].zdrift - 0.5*worms2[curworm2].t*worms2[curworm2].t;
            worms2[curworm2].t += 0.5;
            int x = (int)(k2v.x / 100.0);
            int y = (int)(k2v.y / 100.0);
            int z = (int)(k2v.z / 100.0);
                    if(z < 0){
                        state = 14;
                        wait2 = 1;
                        k2v.x = 0.0;
                        k2v.y = 0.0;
                        k2v.z = 0.0;
                        if(k2isadded){
                            eng.remove(k2);
                            k2isadded = false;
                        }
                    }
            if(x >= 0 && x < 10 && y >= 0 && y < 10 && z >= 0 && z < 10){
                if(groups[x][y][z] != null){
                    removeworm(x, y, z);
                    eng.remove(groups[x][y][z]);
                    groups[x][y][z] = null;
                    exploc[x][y][z] = new Color(255, 0, 0);
                    explo[x][y][z] = ObjectGenerator.getExplosion(exploc[x][y][z]);
                    explo[x][y][z].transform(x*100, y*100, z*100);
                    explocount[x][y][z] = 10;
                    eng.add(explo[x][y][z]);
                    state = 14;
                    wait2 = 20;
                    k2v.x = 0.0;
                    k2v.y = 0.0;
                    k2v.z = 0.0;
                    if(k2isadded){
                        eng.remove(k2);
                        k2isadded = false;
                    }
                }
                if(worms[x][y][z] != null){
                    eng.remove(worms[x][y][z]);
                    worms[x][y][z] = null;
                }
                if(cannons[x][y][z] != null){
                    eng.remove(cannons[x][y][z]);
                    cannons[x][y][z] = null;
                }
            }
        }

    }

    /**
     * Clears every worm slot of either player whose base lies in cell (x, y, z). A neutral cell
     * matches none. Since build puts each base in its own empty cell, at most one slot matches,
     * and the empty-slot checks in action and runcontent1 rely on these nulls.
     */
    public void removeworm(int x, int y, int z){
        //p1
        for(int a = 0; a < 5; a++){
            if(worms1[a] != null && worms1[a].x == x && worms1[a].y == y && worms1[a].z == z){
                worms1[a] = null;
            }
        }
        //p2
        for(int a = 0; a < 5; a++){
            if(worms2[a] != null && worms2[a].x == x && worms2[a].y == y && worms2[a].z == z){
                worms2[a] = null;
            }
        }
    }

}
