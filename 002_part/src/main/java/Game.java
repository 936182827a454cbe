import java.awt.Dimension;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.io.InputStream;

/**
 * the game panel runs its own thread: it loads the level template, builds the scene, then loops
 * until running is false
 */
class Game extends Panel implements Runnable {

    Engine eng;
    Thread t;
    /**
     * file name handed to XPinball.getInputStream in run
     */
    String level = ""; //der name des templates 

    /**
     * one byte per cell: 1 to 3 are stones worth 1 to 3 points, 4 is the ball start, 5 is a right
     * flipper and 6 a left flipper
     */
    int[][] screen = new int[20][20]; //für das tempate

    /**
     * grid index i maps to world position i * 40; indices 0 and 20 are the border, so index 21 is
     * only used by the ground
     */
    Group bgroups[][] = new Group[22][22]; //der boden
    Group groups[][] = new Group[22][22]; //diejenigen gruppen, die zu hindernissen gehören
    //grenzen des flippers, der table

    Kugel kug; //die "kugel" an sich
    /**
     * centre of the start cell, e.g. cell i = 2 gives (1 + 2) * 40 + 20 = 140
     */
    int xstart, ystart; //startpstion der kugel
    double xpos;
    double ypos;
    double xdrift;
    double ydrift; //drifts der kugel
    /**
     * angles in radians; each key press turns by PI / 90, which is 2 degrees
     */
    double alpha = Math.PI / 2; //view winkel
    double beta = -Math.PI / 2; //view winkel2

    int points = 0, lifes = 3; //gamestats

    //texturen für die objekte
    Image ground, stone1, stone2, stone3, stone4, stone5;

    Label l; //zum anzeigen vom loading progress

    //alle kollision der stones
    Stone[][] stones = new Stone[22][22];

    /**
     * counted while reading the template so xpanels can be sized exactly before the flippers are
     * placed
     */
    int panels = 0; //anzahl der panels
    XPanel[] xpanels; //alle panels, die in einem template sind

    /**
     * left, right, up and down only turn the view in mode 0
     */
    int mode = 0; //modus 0 = normal (kamera drehbar), 1 = kamera fixiert

    /**
     * changed in steps of 10 by the zoom keys
     */
    int dist = 250; //abstand der kamera
    /**
     * last known panel size; it starts at 440 and the panel is 480 high, so the first pass of the
     * loop always reshapes the engine
     */
    int ax = 400, ay = 440; //breite, höhe des panels

    boolean running = true; //bei false endet das game
    boolean started = false; //true heisst es läuft gerade
    boolean youlost = false;
    int pointsb = 0;

    //es wird im konstuktor eine neue instance erzeugt
    //parameter: level = das template, das geladen werden sollte
    public Game(String level) {
        // 480 high: 80 pixels for the label and 400 for the engine view below it
        resize(400, 480);
        setLayout(null);
        this.level = level;
        l = new Label("");
        add(l);
        l.reshape(10, 40, 380, 27);
        eng = new Engine();
        add(eng);
        eng.reshape(0, 80, 400, 400);
        try {
            ground = XPinball.getImage("ground.gif");
            stone1 = XPinball.getImage("stone1.gif");
            stone2 = XPinball.getImage("stone2.gif");
            stone3 = XPinball.getImage("stone3.gif");
            stone4 = XPinball.getImage("stone4.gif");
        } catch (Exception e) {
            System.out.println("e: " + e);
        }
        // the thread starts only after all components exist, because run uses l and eng right away
        show();
        t = new Thread(this);
        t.start();
    }

    //in allen richtungen soll es einen manuellen view geben
    //nach links (im bild)
    public void left() {
        if (mode == 0) alpha -= Math.PI / 90.0;
    }

    //nach rechts
    public void right() {
        if (mode == 0) alpha += Math.PI / 90.0;
    }

    //nach oben
    public void up() {
        if (mode == 0) beta -= Math.PI / 90.0;
    }

    //und nach unten
    public void down() {
        if (mode == 0) beta += Math.PI / 90.0;
    }

    //hier wird auf den linken flippersatz der befehl erteilt hoch zu klappen
    public void leftaction() {
        // flippers built with right == false (template code 6) answer the left key
        for (int i = 0; i < panels; i++) {
            if (!xpanels[i].right) xpanels[i].up();
        }
    }

    //hier wird auf den rechten flippensatz der befehl erteilt hoch zu klappen
    public void rightaction() {
        for (int i = 0; i < panels; i++) {
            if (xpanels[i].right) xpanels[i].up();
        }
    }

    //der thread für das spiel
    public void run() {
        //zuerst wird lädt das game mal ein level
        l.setText("loading landcape");
        try {
            //hier wird die datei gesucht, geöffnet
            InputStream is = XPinball.getInputStream(level);
            //jetzt wird aus denstream ein 20x20 muster ausgelesen
            for (int i = 0; i < 20; i++)
                for (int j = 0; j < 20; j++) {
                    // read returns -1 at the end of the stream, and -1 matches no code, so a short
                    // file leaves empty cells
                    screen[i][j] = is.read();
                    if ((screen[i][j] == 5 || screen[i][j] == 6) && i < 19 && j < 19) panels++;
                }
            is.close();
        } catch (Exception e) {
            // if reading fails, panels keeps only the cells counted so far and the rest of screen
            // stays 0
            System.out.println("e: " + e + " lev: " + level);
        }
        // panelc in the placement loop fills exactly this many slots, one per code 5 or 6 cell
        // counted above
        xpanels = new XPanel[panels];
        //als erstes werden grundsätzlich alle bodenflächen hergestellt
        for (int i = 0; i < 21; i++) {
            l.setText("ground row " + i);
            for (int j = 0; j < 21; j++) {
                bgroups[i][j] = ObjectGenerator.getBoden(ground);
                bgroups[i][j].transform(i * 40, j * 40, 0f);
                eng.add(bgroups[i][j]);
            }
        }
        //dann alle horizontalen steinbegrenzungen
        for (int i = 0; i < 21; i++) {
            l.setText("surrounding horizontal");
            // the bottom row at y = 800 has value 0, which the bounce code treats as losing a ball
            groups[i][0] = ObjectGenerator.getStone(stone1);
            eng.add(groups[i][0]);
            groups[i][0].transform((float) i * 40, 0f, 0f);
            stones[i][0] = getStone(i, 0, 1);
            groups[i][20] = ObjectGenerator.getStone(stone1);
            groups[i][20].transform((float) i * 40, 800f, 0f);
            eng.add(groups[i][20]);
            stones[i][20] = getStone(i, 20, 0);
        }
        //nun die vertikalen
        for (int i = 0; i < 19; i++) {
            l.setText("surrounding vertical");
            groups[0][1 + i] = ObjectGenerator.getStone(stone1);
            groups[0][1 + i].transform(0f, (float) (1 + i) * 40, 0f);
            eng.add(groups[0][1 + i]);
            stones[0][1 + i] = getStone(0, i + 1, 1);
            groups[20][1 + i] = ObjectGenerator.getStone(stone1);
            groups[20][1 + i].transform(800f, (float) (1 + i) * 40, 0f);
            eng.add(groups[20][1 + i]);
            stones[20][1 + i] = getStone(20, 1 + i, 1);
        }
        int panelc = 0;
        //jetzt alle objekte, die sein sollen und positionssteuerung
        for (int i = 0; i < 19; i++) {
            l.setText("object row " + i);
            for (int j = 0; j < 19; j++) {
                if (screen[i][j] == 1) {
                    groups[1 + i][1 + j] = ObjectGenerator.getStone(stone2);
                    groups[1 + i][1 + j].transform((float) (1 + i) * 40, (float) (1 + j) * 40, 0f);
                    eng.add(groups[1 + i][1 + j]);
                    stones[1 + i][1 + j] = getStone(1 + i, 1 + j, 1);
                } else if (screen[i][j] == 2) {
                    groups[1 + i][1 + j] = ObjectGenerator.getStone(stone3);
                    groups[1 + i][1 + j].transform((float) (1 + i) * 40, (float) (1 + j) * 40, 0f);
                    eng.add(groups[1 + i][1 + j]);
                    stones[1 + i][1 + j] = getStone(1 + i, 1 + j, 2);
                } else if (screen[i][j] == 3) {
                    groups[1 + i][1 + j] = ObjectGenerator.getStone(stone4);
                    groups[1 + i][1 + j].transform((float) (1 + i) * 40, (float) (1 + j) * 40, 0f);
                    eng.add(groups[1 + i][1 + j]);
                    stones[1 + i][1 + j] = getStone(1 + i, 1 + j, 3);
                } else if (screen[i][j] == 4) {
                    xstart = (1 + i) * 40 + 20;
                    ystart = (1 + j) * 40 + 20;
                    xpos = xstart;
                    ypos = ystart;
                    xdrift = 0;
                    Vektor vs = new Vektor((short) xpos, (short) ypos, 8);
                    kug = new Kugel(vs, 15, 0, 0, 255);
                    eng.add(kug);
                } else if (screen[i][j] == 5) {
                    xpanels[panelc] = new XPanel((1 + i) * 40, (1 + j) * 40, true, this);
                    panelc++;
                    // cleared so the flipper cell is not taken for anything else later
                    screen[i][j] = 0;
                } else if (screen[i][j] == 6) {
                    xpanels[panelc] = new XPanel((1 + i) * 40, (1 + j) * 40, false, this);
                    panelc++;
                    screen[i][j] = 0;
                }
            }
        }
        //die nötigen vektoren
        Vektor vball = new Vektor((short) xpos, (short) ypos, 0);
        Vektor vall = new Vektor(0, 0, 0);

        l.setText("running");
        //und die main loop des games
        while (running) {
            //der nervige resize bug wird hier nicht ignoriert, sondern durch ein ständiges checken, ob grösse verändert, fixiert
            Dimension dim = size();
            int w = dim.width;
            int h = dim.height;

            //falls also grösse verändert, die engine, die 3d-darstellung darin wird das nun wahrnehmen
            if (w != ax || h != ay) {
                ax = w;
                ay = h;
                eng.reshape(0, 40, ax, ay - 40);
            }
            //die kamera koordinate der kugel
            vball.x = (short) xpos;
            vball.y = (short) ypos;

            //die berechnung des kamera vektors
            double pos = Math.sin(beta) * dist;
            vall.x = (short) (pos * Math.cos(alpha));
            vall.y = (short) (Math.cos(beta) * dist);
            vall.z = (short) (pos * Math.sin(alpha));

            //die position der kamera relativ zur kugel
            int x1, y1, z1;
            x1 = vball.x - vall.x;
            y1 = vball.y - vall.y;
            z1 = vball.z - vall.z;
            double alphac, betac;
            //die winkel, resultat hieraus
            alphac = alpha;
            // the engine is given alpha + PI and -beta
            betac = -beta;
            //also eigenlich dumm
            alphac += Math.PI;

            //setze dies doch mal als aktuelle info rüber zur engine
            Vektor vd = new Vektor(x1, y1, z1);
            eng.setCam(vd, (float) alphac, (float) betac);
            //100ms schlaf, genau die Zeit, die ich darauf warte um wieder neu zu prüfen, ob das game gerade weiterläuft, von user überflippert wird usw...
            try {
                // one step every 100 ms, so all drift values are per 100 ms
                Thread.sleep(100);
            } catch (Exception e) {
            }
            // und je nach key wird halt bewegt
            int key = eng.getKeyCode();
            if (key != 0) {
                // Escape ends the loop and shows the menu panel; Enter starts the ball; the arrows
                // turn the view (up calls down and down calls up); Y and M fire the flippers; plus
                // and minus zoom; Delete switches the mode
                if (key == KeyEvent.VK_ESCAPE) {
                    running = false;
                    hide();
                    XPinball.app2.p1.show();
                }
                if (key == KeyEvent.VK_ENTER) started = true;
                if (key == KeyEvent.VK_LEFT) left();
                if (key == KeyEvent.VK_RIGHT) right();
                if (key == KeyEvent.VK_UP) down();
                if (key == KeyEvent.VK_DOWN) up();
                if (key == KeyEvent.VK_Y) leftaction();
                if (key == KeyEvent.VK_M) rightaction();
                if (key == KeyEvent.VK_PLUS) dist -= 10; //steuerung der zoom
                if (key == KeyEvent.VK_MINUS) dist += 10;
                if (key == KeyEvent.VK_DELETE) {
                    if (mode == 0) mode = 1; //ändert die modes
                    else mode = 0;
                }
            }
            //Kugelbewegung
            //hier werden alle existierenden linien für die aktuelle position gleich in einem holder gesammelt
            //um dann mit der aktuellen kugelbewegung hochgerechnet zu werden, mal schauen, was sich treffen sollte
            Side drift = new Side(xpos, ypos, xpos + xdrift, ypos + ydrift);
            PointHolder ph = new PointHolder();
            for (int i = 0; i < 22; i++)
                for (int j = 0; j < 22; j++)
                    if (stones[i][j] != null) {
                        Stone 	st;
                        //der check der 4 linien
                        st = stones[i][j];
                        Point p = st.s1.cut(drift);
                        // only hits strictly inside both segments count, so touching an end point
                        // exactly is not a hit
                        if (p.r > 0 && p.r < 1 && p.s > 0 && p.s < 1) ph.add(p);
                        p = st.s2.cut(drift);
                        if (p.r > 0 && p.r < 1 && p.s > 0 && p.s < 1) ph.add(p);
                        p = st.s3.cut(drift);
                        if (p.r > 0 && p.r < 1 && p.s > 0 && p.s < 1) ph.add(p);
                        p = st.s4.cut(drift);
                        if (p.r > 0 && p.r < 1 && p.s > 0 && p.s < 1) ph.add(p);
                    }
            //dies war der teil, welcher mal das essenzielle ist
            Point frst = null;
            // starting at 1 keeps only hits before the end of the move; the smallest s wins and a
            // tie keeps the first one found
            double frsts = 1;
            //nun finden, welche linie board treffen sollte um sie danach wohl wieder raussetzen zu können
            //und die richtung etc zu ermitteln
            for (int i = 0, l = ph.points.length; i < l; i++) {
                if (ph.points[i].s < frsts) {
                    frst = ph.points[i];
                    frsts = ph.points[i].s;
                }
            }
            //nun die richtung, die ermittelung der korrekten richtung
            double xp2 = xpos, yp2 = ypos;

            Point fpos;
            boolean death = false;
            boolean panelhit = false;
            if (frst != null) {
                Side cside = frst.target;
                Side cs = cside.getNormal();
                Side then = new Side(frst.x, frst.y, cside.x2, cside.y2);
                //dies ist der nachher wirklich wichtige teil
                fpos = then.getCoord(new Point(xpos, ypos), cs);
                //der punkt in der linie, wo sich drift treffen wird ... nun muss das maximum der coords ermittelt werden
                //egal ist auch, wie
                if (fpos.x == -1 && fpos.y == -1);
                else {
                    //an dieser stelle werden wir also schnittpunkt
                    double dx = Math.sqrt((xpos - frst.x) * (xpos - frst.x) + (ypos - frst.y) * (ypos - frst.y));
                    if (cside != null && cside.stone != null) {
                        // every hit adds the stone's value; value 0 is the bottom border and costs
                        // a life and resets the ball to the start
                        points += cside.stone.value;
                        if (cside.stone.value == 0) {
                            death = true;
                            started = false;
                            lifes--;
                            xpos = xstart;
                            ypos = ystart;
                            xdrift = 0;
                            ydrift = 0;
                        }
                    }
                    //richtungsberechnung ...
                    double dx2, dy2;
                    // new direction built from fpos.x along the hit side and fpos.y along its
                    // normal
                    dx2 = -fpos.x * (cside.x2 - frst.x) + fpos.y * (cs.x2 - cs.x1);
                    dy2 = -fpos.x * (cside.y2 - frst.y) + fpos.y * (cs.y2 - cs.y1);
                    //linie, auf welcher die kugel nun gerade fliegen wird
                    //zwischenabgleich
                    double llb = Math.sqrt(dx2 * dx2 + dy2 * dy2);
                    // distance still to travel after the hit, e.g. a drift of length 10 with the
                    // hit 4 away leaves 6 along the new direction
                    double driftload = Math.sqrt(xdrift * xdrift + ydrift * ydrift) - dx;
                    //nur falls nicht death ...
                    if (death == false) {
                        xpos = frst.x + dx2 * driftload / llb;
                        ypos = frst.y + dy2 * driftload / llb;
                        // after a bounce the speed is always 10 per step
                        xdrift = dx2 / llb * 10;
                        ydrift = dy2 / llb * 10;
                    }
                    //wohl gab es ne linie, die gecutet wurde
                    panelhit = true;
                }
            }
            //im spiel nun ...
            if (started || death) {
                //alle flippen nun ...
                for (int i = 0; i < panels; i++) {
                    xpanels[i].move();
                }
                //drift drauf, falls kein cut mit einer linie war ...
                if (panelhit == false) {
                    xpos += xdrift;
                    ypos += ydrift;
                }
                //gravitationsdrift runter
                ydrift += 0.1;

                //hier nun einfach nur kug verschieben
                kug.transform((float) (xpos - xp2), (float) (ypos - yp2), 0.0f);
            }
            //score und co nun
            if (lifes <= 0) {
                // pointsb keeps the score from the moment lifes first reached 0
                if (youlost == false) {
                    youlost = true;
                    pointsb = points;
                }
                l.setText("You habe lost! Points: " + pointsb);
            } else l.setText("Points: " + points + " Lifes: " + lifes);
        }
    }

    //dies erzeugt ein neues Stone objekt nun, wie ich hoffe, standardisiert, x, y in diesem sind dann günstig
    public Stone getStone(int x, int y, int value) {
        Side   s1, s2, s3, s4;
        Stone  stone;
        double xr, yr;
        xr = x * 40;
        yr = y * 40;
        s1 = new Side(xr, yr, xr + 40, yr + 0);
        s2 = new Side(xr + 40, yr, xr + 40, yr + 40);
        s3 = new Side(xr + 40, yr + 40, xr + 0, yr + 40);
        s4 = new Side(xr, yr + 40, xr + 0, yr + 0);

        stone = new Stone(value, s1, s2, s3, s4);
        s1.stone = stone;
        s2.stone = stone;
        s3.stone = stone;
        s4.stone = stone;
        return stone;
    }
}
