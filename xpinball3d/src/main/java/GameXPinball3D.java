/*
 * Runs one pinball game on a thread the constructor starts once the panel and its EngineKmoon3D
 * view are placed. run reads a 20 by 20 byte grid for the level and builds ground tiles, a blue
 * border, scoring stones, the ball and the flippers in the engine. It then loops until Escape
 * clears running. Each pass applies one buffered key, renders from a camera that orbits the ball,
 * sweeps the ball's step against every stone side, bounces off the nearest hit and adds gravity.
 * Keys reach the loop only through keycode, which process2 sets.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Image;
import java.awt.Panel;
import java.io.InputStream;

class GameXPinball3D extends Panel implements Runnable{
    private static final long serialVersionUID = -3027404073431103664L;
    EngineKmoon3D eng;
    Thread t;
    String level="";
    /**
     * Level cell codes: 1 to 3 are stones of rising type, 4 is the ball start, and 5 and 6 are
     * flippers. Cell (x,y) becomes world index (1+x,1+y), at 40 units per index.
     */
    int[][] screen=new int[20][20];
    /**
     * Indices 0 and 20 hold the border, so 21 of the 22 slots on each axis are used.
     */
    Group[][] bgroups=new Group[22][22];
    Group[][] groups = new Group[22][22];
    int xstart,ystart;
    double xpos,ypos,xdrift,ydrift;
    int points;
    int lifes=3;
    Kugel kug;
    Image ground,stone1,stone2,stone3,stone4,stone5;
    /**
     * Only indices that hold a stone get an entry, and every pass of run checks all four sides of
     * each entry.
     */
    Stone[][] stones=new Stone[22][22];
    int panels;
    XPanel[] xpanels;
    int mode;
    /**
     * Camera distance from the ball, changed by 10 on each '+' or '-' key, with no bound.
     */
    int dist=300;
    /**
     * Last engine size seen by run. It starts at 400 by 440 while the panel is 400 by 480, so the
     * first pass reshapes the engine to 0,40,400,440.
     */
    int ax=400,ay=440;
    boolean running=true,started=false,youlost=false;
    int pointsb;
    /**
     * Camera yaw and pitch in radians. With alpha at pi/2 the camera sits on the +y side of the
     * ball.
     */
    double alpha=Math.PI/2,beta=Math.PI/4;
    int keycode;
    public GameXPinball3D(String level){
        resize(400,480);
        setLayout(null);
        this.level=level;
        eng=new EngineKmoon3D();
        add(eng);
        eng.reshape(0,80,400,400);
        show();
        t=new Thread(this);
        t.start();
    }
    /**
     * Only stores the key; run handles it on its own thread at the start of its next pass, so only
     * the latest key before that pass counts.
     */
    public void process2(int kc){
        keycode=kc;
    }
    public void process(int code) {
        if (code == Event.ESCAPE) {
            running = false;
            this.hide();
            XPinball3D.app.panel.show();
        }
        // The arrows cross over: LEFT calls right(), which raises alpha. Each step is 2 degrees
        // and applies only while mode is 0.
        if (code == Event.LEFT) { right(); }
        if (code == Event.RIGHT) { left(); }
        if (code == Event.UP) { up(); }
        if (code == Event.DOWN) { down(); }
        if (code==Event.ENTER) { started=true; }
        // 'y' lifts the flippers built with right true (code 5), and 'm' lifts those built with
        // right false (code 6).
        if (code=='y') {
            rightaction();
        }
        if (code=='m') {
            leftaction();
        }
        if (code=='+') {
            dist+=10;
        }
        if (code=='-') {
            dist-=10;
        }
    }

    public void left(){
        if (mode==0) { alpha-=2*Math.PI/180; }
    }
    public void right(){
        if (mode==0) { alpha+=2*Math.PI/180; }
    }
    public void up(){
        if (mode==0) { beta-=2*Math.PI/180; }
    }
    public void down(){
        if (mode==0) { beta+=2*Math.PI/180; }
    }
    public void leftaction(){
        for (int i=0; i<panels; i++){
            if (xpanels[i].right==false) { xpanels[i].up(); }
        }
    }
    public void rightaction(){
        for (int i=0; i<panels; i++){
            if (xpanels[i].right==true) { xpanels[i].up(); }
        }
    }
    public void run(){
        eng.setStatus("loading landcape");
        try {
            InputStream i = XPinball3D.getInputStream(level);
            // Codes 5 and 6 in the cells 0 to 18 that the build uses are counted during reading
            // so that xpanels can be sized before any flipper is built.
            for (int x = 0; x < 20; x++) {
                for (int y = 0; y < 20; y++) {
                    // read returns -1 at the end of the stream, so a short file fills the
                    // remaining cells with -1, which matches no cell code.
                    screen[x][y] = i.read();
                    if ((screen[x][y]==5 || screen[x][y]==6) && x<19 && y<19) { panels++; }
                }
            }
            i.close();
        }
        // Without its level there is no ball: the game ends as with Escape.
        catch(Exception e){ System.out.println("e: "+e+" lev: "+level); process(Event.ESCAPE); return; }
        // Sized to the count taken while reading, so ipanel below stays inside the array.
        xpanels=new XPanel[panels];
        // 21 by 21 ground tiles, 40 units apart, cover 0 to 800 on both axes.
        for (int x=0; x<21; x++){
            eng.setStatus("ground row "+x);
            for (int y=0; y<21; y++){
                bgroups[x][y]=ObjectGenerator.getBoden();
                bgroups[x][y].transform(x*40,y*40,0);
                eng.add(bgroups[x][y]);
            }
        }
        // unbreakable surrounding
        for (int x=0; x<21; x++){
            eng.setStatus("surrounding horizontal");
            groups[x][0]=ObjectGenerator.getStone(Color.blue);
            eng.add(groups[x][0]);
            groups[x][0].transform(x*40,0,0);
            // Top-row stones are type 1, while the bottom row built next is type 0, the value that
            // costs a life below.
            stones[x][0]=getStone(x,0,1);
            groups[x][20]=ObjectGenerator.getStone(Color.blue);
            groups[x][20].transform(x*40,800,0);
            eng.add(groups[x][20]);
            stones[x][20]=getStone(x,20,0);
        }
        // The left and right columns fill indices 1 to 19, since the rows already hold both
        // corners.
        for (int y=0; y<19; y++){
            eng.setStatus("surrounding vertical");
            groups[0][1+y]=ObjectGenerator.getStone(Color.blue);
            groups[0][1+y].transform(0,(1+y)*40,0);
            eng.add(groups[0][1+y]);
            stones[0][1+y]=getStone(0,1+y,1);
            groups[20][1+y]=ObjectGenerator.getStone(Color.blue);
            groups[20][1+y].transform(800,(1+y)*40,0);
            eng.add(groups[20][1+y]);
            stones[20][1+y]=getStone(20,1+y,1);
        }
        // Next free slot in xpanels, filled in reading order.
        int ipanel=0;
        // Only cells 0 to 18 are used, since cell 19 would land on border index 20.
        for (int x=0; x<19; x++){
            eng.setStatus("object row "+x);
            for (int y=0; y<19; y++){
                if (screen[x][y]==1) {
                    groups[1+x][1+y]=ObjectGenerator.getStone(Color.yellow);
                    groups[1+x][1+y].transform((1+x)*40,(1+y)*40,0);
                    eng.add(groups[1+x][1+y]);
                    stones[1+x][1+y]=getStone(1+x,1+y,1);
                }
                else if (screen[x][y]==2) { groups[1+x][1+y]=ObjectGenerator.getStone(Color.red);
                    groups[1+x][1+y].transform((1+x)*40,(1+y)*40,0);
                    eng.add(groups[1+x][1+y]);
                    stones[1+x][1+y]=getStone(1+x,1+y,2);
                }
                else if (screen[x][y]==3) { groups[1+x][1+y]=ObjectGenerator.getStone(Color.green);
                    groups[1+x][1+y].transform((1+x)*40,(1+y)*40,0);
                    eng.add(groups[1+x][1+y]);
                    stones[1+x][1+y]=getStone(1+x,1+y,3);
                }
                else if (screen[x][y]==4) {
                    // The ball starts in the cell centre. For example, cell x=2, y=3 gives (140,
                    // 180).
                    xstart=(1+x)*40+20;
                    ystart=(1+y)*40+20;
                    xpos=xstart;
                    ypos=ystart;
                    xdrift=0;
                    Vektor s=new Vektor((short)xpos,(short)ypos,20);
                    kug=new Kugel(Color.blue,Color.blue,s,15);
                    eng.add(kug);
                }
                else if (screen[x][y]==5) {
                    xpanels[ipanel]=new XPanel((1+x)*40,(1+y)*40,true,this);
                    ipanel++;
                    screen[x][y]=0;
                }
                else if (screen[x][y]==6) {
                    xpanels[ipanel]=new XPanel((1+x)*40,(1+y)*40,false,this);
                    ipanel++;
                    screen[x][y]=0;
                }
            }
        }
        // The camera base follows the ball at height 200, and t adds the orbit offset in x and y
        // only, so t.z stays 0.
        Vektor s=new Vektor((short)xpos,(short)ypos,200);
        Vektor t=new Vektor(0,0,0);
        eng.setStatus("running");
        while (running==true){
            Dimension d=size();
            int new_ax=d.width,new_ay=d.height;
            if (new_ax!=ax || new_ay!=ay){
                ax=new_ax;
                ay=new_ay;
                eng.reshape(0,40,ax,ay-40);
            }
            // Handled here so that any change to the world happens on this thread, between frames.
            if (keycode!=0) { process(keycode); }
            keycode=0;
            // camera control

            s.x=xpos;
            s.y=ypos;
            // Example: alpha pi/2 and dist 300 put t at about (0,300), so the camera sits 300
            // units toward +y from the ball.
            t.x=Math.cos(alpha)*dist;
            t.y=Math.sin(alpha)*dist;
            double r1x=s.x+t.x,r1y=s.y+t.y,r1z=s.z+t.z;
            double yaw1=alpha,pitch1=beta;
            // The whole world is shifted so the camera lands at the origin, then turned by yaw2
            // and pitch. The steps after the sleep undo these in reverse order, which puts objects
            // back in world coordinates for collision and for the next pass.
            eng.transform(-r1x,-r1y,-r1z);
            double yaw2=yaw1+Math.PI;
            // Keeps alpha plus pi at or below 2 pi. With alpha pi/2, yaw2 is 3 pi/2.
            if (yaw2>2*Math.PI) { yaw2-=2*Math.PI; }
            eng.rotLeft(-yaw2);
            eng.rotUp(pitch1);
            eng.setOn();
            eng.move();
            eng.repaint();
            // The sleep sits between repaint and the inverse transforms, and paces the loop at
            // about ten passes a second.
            try { Thread.sleep(100); } catch(Exception e) {}
            eng.setOff();
            eng.rotUp(-pitch1);
            eng.rotLeft(yaw2);
            eng.transform(r1x,r1y,r1z);
            // The ball's planned step for this pass, from its position to that position plus
            // drift.
            Side ms=new Side(xpos,ypos,xpos+xdrift,ypos+ydrift);
            PointHolder pcuts=new PointHolder();
            for (int i=0; i<22; i++){
                for (int f=0; f<22; f++){
                    if (stones[i][f]!=null){
                        Stone stone=stones[i][f];
                        Point c1=stone.side1.cut(ms);
                        // A cut counts only when both r and s lie strictly between 0 and 1, so a
                        // touch at either end is ignored.
                        if (c1.r>0 && c1.r<1 && c1.s>0 && c1.s<1){
                            pcuts.add(c1);
                        }
                        Point c2=stone.side2.cut(ms);
                        if (c2.r>0 && c2.r<1 && c2.s>0 && c2.s<1){
                            pcuts.add(c2);
                        }
                        Point c3=stone.side3.cut(ms);
                        if (c3.r>0 && c3.r<1 && c3.s>0 && c3.s<1){
                            pcuts.add(c3);
                        }
                        Point c4=stone.side4.cut(ms);
                        if (c4.r>0 && c4.r<1 && c4.s>0 && c4.s<1){
                            pcuts.add(c4);
                        }
                    }
                }
            }
            // The kept cut with the smallest s wins. sbest starts at 1, so every kept cut
            // qualifies, and on a tie the first one found stays.
            double sbest=1;
            Point pbest=null;
            for (int i=0, limit=pcuts.points.length; i<limit; i++){
                if (pcuts.points[i].s<sbest){
                    pbest=pcuts.points[i];
                    sbest=pcuts.points[i].s;
                }
            }
            // Saved so the ball's drawing can be shifted by the change in position after a bounce
            // or a reset.
            double xold=xpos,yold=ypos;
            boolean points_board=false;
            boolean reflex=false;
            if (pbest!=null){
                Side bs=pbest.target;
                Side wall=bs.getNormal();
                // astart runs from the hit point to the side's second end. If refl comes back as
                // (-1,-1), no bounce is applied.
                Side astart=new Side(pbest.x,pbest.y,bs.x2,bs.y2);
                Point refl=astart.getCoord(new Point(xpos,ypos),wall);
                if (refl.x!=-1 || refl.y!=-1){
                    // reaction
                    double dxstart=Math.sqrt((xpos-pbest.x)*(xpos-pbest.x)+(ypos-pbest.y)*(ypos-pbest.y));
                    // Outgoing direction: minus refl.x times the side's direction, plus refl.y
                    // times the wall normal.
                    double dxend=-refl.x*(bs.x2-pbest.x)+refl.y*(wall.x2-wall.x1);
                    double dyend=-refl.x*(bs.y2-pbest.y)+refl.y*(wall.y2-wall.y1);
                    if (bs!=null && bs.stone!=null){
                        // Every hit adds its stone's value. A value-0 stone costs a life, puts the
                        // ball back at its start and holds it there until Enter sets started
                        // again.
                        points+=bs.stone.value;
                        if (bs.stone.value==0){
                            started=false;
                            points_board=true;
                            lifes--;
                            xpos=xstart;
                            ypos=ystart;
                            xdrift=0; ydrift=0;
                        }
                    }
                    double length=Math.sqrt(dxend*dxend+dyend*dyend);
                    // Travel left after reaching the hit point. Example: drift (0,8) and a hit 3
                    // units away leave 5, laid along the unit outgoing direction. The new drift
                    // always has length 10, whatever the old speed was.
                    double dreflex=Math.sqrt(xdrift*xdrift+ydrift*ydrift)-dxstart;
                    if (points_board==false){
                        xpos=pbest.x+(dxend*dreflex)/length;
                        ypos=pbest.y+(dyend*dreflex)/length;
                        xdrift=(dxend/length)*10; ydrift=(dyend/length)*10;
                    }
                    reflex=true;
                }
            }
            // points_board lets this block run on the reset pass, so the ball's drawing jumps back
            // to the start even though started is now false.
            if (started==true || points_board==true){
                // xpanels
                for (int i=0; i<panels; i++){
                    xpanels[i].move();
                }
                if (reflex==false) {
                    xpos+=xdrift;
                    ypos+=ydrift;
                }
                // Gravity adds 0.1 of drift each pass toward larger y, the side of the type-0 row.
                // After a reset this leaves ydrift at 0.1.
                ydrift+=0.1;
                // The ball is moved relative to where it was, by the change in position since xold
                // and yold.
                kug.transform((float)(xpos-xold),(float)(ypos-yold),0);
            }
            if (lifes<=0){
                // After losing, the score shown is frozen at its value on the first pass with no
                // lifes left.
                if (youlost==false){
                    youlost=true;
                    pointsb=points;
                }
                eng.setStatus("You have lost! Points: "+pointsb);
            }
            else eng.setStatus("Points: "+points+" Lifes: "+lifes);
        }
    }

    /**
     * Builds the four sides of the 40-unit square at grid index (x,y), each starting where the
     * previous one ends. Every side links back to the stone, so a hit side leads to its value.
     * Example: (2,3) spans (80,120) to (120,160).
     */
    public Stone getStone(int x, int y, int type){
        x=x*40; y=y*40;
        Side up=new Side(x,y,x+40,y+0);
        Side right=new Side(x+40,y+0,x+40,y+40);
        Side down=new Side(x+40,y+40,x+0,y+40);
        Side left=new Side(x,y+40,x+0,y+0);
        Stone s=new Stone(type,up,right,down,left);
        up.stone=s;
        right.stone=s;
        down.stone=s;
        left.stone=s;
        return s;
    }
}
