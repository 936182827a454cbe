/*
 * Runs a collection game on a thread the constructor starts once the panel and its EngineKmoon3D
 * view are placed. run reads a 30 by 18 byte grid and builds the ground, a border and one object
 * for each coded cell, then loops until Escape. Each pass applies one buffered key and renders
 * from a camera that orbits the ball, as GameXPinball3D does. It then moves the ball by its drift,
 * bounces it off the border and reacts to the cell it is in. The game is won when every code 3
 * cell is collected, and lost when lifes run out.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.io.InputStream;

class GameXsquare3D extends Panel implements Runnable{
    private static final long serialVersionUID = 1786904319011403137L;
    EngineKmoon3D eng;
    Thread t;
    String level="";
    /**
     * Cell (x,y) maps to world index (1+x,1+y). Indices 0 and 31 in x, and 0 and 19 in y, are
     * border.
     */
    int[][] screen=new int[30][18];
    Group[][] bgroups=new Group[32][20];
    Group[][] groups=new Group[32][20];
    int xstart,ystart;
    double xpos,ypos,xdrift,ydrift,malpha;
    boolean mreverse=false;
    boolean running=true;
    double alpha=Math.PI/2,beta=Math.PI/4;
    int fahnen,robos,lifes=3;
    /**
     * Starts at 1, where the arrows steer the ball. Enter switches to 0, where they turn the
     * camera instead.
     */
    int mode=1;
    int ax,ay,points;
    Kugel kug;
    int winstatus;
    int keycode;
    public GameXsquare3D(String level){
        resize(400,440);
        setLayout(null);
        this.level=level;
        eng=new EngineKmoon3D();
        add(eng);
        eng.reshape(0,40,400,400);
        show();
        t=new Thread(this);
        t.start();
    }
    public void left(){
        // In mode 1 each arrow sets one drift axis to plus or minus 5 and leaves the other as it
        // is.
        if (mode==0){ alpha+=2*Math.PI/180; }
        else { xdrift=-5; }
    }
    public void right(){
        if (mode==0){ alpha-=2*Math.PI/180; }
        else { xdrift=5; }
    }
    public void up(){
        // Pitch is held within minus pi/2 to pi/2.
        if (mode==0){ beta+=2*Math.PI/180; if (beta>Math.PI/2) { beta=Math.PI/2; } }
        else { ydrift=5; }
    }
    public void down(){
        if (mode==0){ beta-=2*Math.PI/180; if (beta<-Math.PI/2) { beta=-Math.PI/2; } }
        else { ydrift=-5; }
    }
    public void process2(int kc){
        keycode=kc;
    }
    public void process(int code){
        if (code==Event.ESCAPE) {
            running=false;
            this.hide();
            XSCPU3D.app.panel.show();
        }
        if (code==Event.LEFT) { left(); }
        if (code==Event.RIGHT) { right(); }
        // DOWN calls up() and UP calls down(), so in mode 1 DOWN gives ydrift +5.
        if (code==Event.DOWN) { up(); }
        if (code==Event.UP) { down(); }
        if (code==Event.ENTER) {
            if (mode==0) { mode=1; }
            else mode=0;
        }
    }
    public void run(){
        // new level
        try {
            InputStream i = XSCPU3D.getInputStream(level);
            for (int x = 0; x < 30; x++) {
                for (int y = 0; y < 18; y++) {
                    // A short file leaves read's -1 in the remaining cells, which matches no code.
                    screen[x][y] = i.read();
                }
            }
            i.close();
        }
        // Without its level there is no ball: the game ends as with Escape.
        catch(Exception e){ System.out.println("e: "+e+" lev: "+level); process(Event.ESCAPE); return; }
        for (int x=0; x<32; x++){
            for (int y=0; y<20; y++){
                bgroups[x][y]=ObjectGenerator.getBoden();
                bgroups[x][y].transform(x*40,y*40,0);
                eng.add(bgroups[x][y]);
            }
        }
        // Top row at y 0 and bottom row at y 760. The columns below add x 0 and x 1240 for indices
        // 1 to 18.
        for (int x=0; x<32; x++){
            groups[x][0]=ObjectGenerator.getStone();
            eng.add(groups[x][0]);
            groups[x][0].transform(x*40,0,0); groups[x][19]=ObjectGenerator.getStone();
            groups[x][19].transform(x*40,760,0);
            eng.add(groups[x][19]);
        }
        for (int y=0; y<18; y++){
            groups[0][1+y]=ObjectGenerator.getStone();
            groups[0][1+y].transform(0,(1+y)*40,0);
            eng.add(groups[0][1+y]);
            groups[31][1+y]=ObjectGenerator.getStone();
            groups[31][1+y].transform(1240,(1+y)*40,0);
            eng.add(groups[31][1+y]);
        }
        for (int x=0; x<30; x++){
            for (int y=0; y<18; y++){
                if (screen[x][y]==1) {
                    groups[1+x][1+y]=ObjectGenerator.getxstone();
                    groups[1+x][1+y].transform((1+x)*40,(1+y)*40,0);
                    eng.add(groups[1+x][1+y]);
                }
                else if (screen[x][y]==2) {
                    groups[1+x][1+y]=ObjectGenerator.getPoint();
                    groups[1+x][1+y].transform((1+x)*40,(1+y)*40,0);
                    eng.add(groups[1+x][1+y]);
                }
                else if (screen[x][y]==3) {
                    groups[1+x][1+y]=ObjectGenerator.getTreasure();
                    groups[1+x][1+y].transform((1+x)*40,(1+y)*40,0);
                    eng.add(groups[1+x][1+y]);
                    // fahnen counts the treasures still on the board, so a level with none is won
                    // on the first pass.
                    fahnen++;
                }
                else if (screen[x][y]==4) {
                    xstart=(1+x)*40+20;
                    ystart=(1+y)*40+20;
                    xpos=xstart;
                    ypos=ystart;
                    Vektor s=new Vektor(xpos,ypos,20);
                    kug=new Kugel(Color.blue,Color.blue,s,15);
                    eng.add(kug);
                }
            }
        }
        Vektor s=new Vektor(xpos,ypos,200);
        Vektor t=new Vektor(0,0,0);
        while (running==true){
            Dimension d=size();
            int new_ax=d.width,new_ay=d.height;
            if (new_ax!=ax || new_ay!=ay){
                ax=new_ax;
                ay=new_ay;
                eng.reshape(0,40,ax,ay-40);
            }
            // Only the latest key stored by process2 before this pass is handled, here on the game
            // thread.
            if (keycode!=0) { process(keycode); }
            keycode=0;
            // camera control
            s.x=xpos;
            s.y=ypos;
            t.x=Math.cos(alpha)*300;
            t.y=Math.sin(alpha)*300;
            double r1x=s.x+t.x,r1y=s.y+t.y,r1z=s.z+t.z;
            double yaw1=alpha,pitch1=beta;
            eng.transform(-r1x,-r1y,-r1z);
            double yaw2=yaw1+Math.PI;
            if (yaw2>2*Math.PI) { yaw2-=2*Math.PI; }
            eng.rotLeft(-yaw2);
            eng.rotUp(pitch1);
            eng.setOn();
            eng.move();
            eng.repaint();
            try { Thread.sleep(100); } catch(Exception e) {}
            eng.setOff();
            eng.rotUp(-pitch1);
            eng.rotLeft(yaw2);
            eng.transform(r1x,r1y,r1z);
            // The ball and its drawing move by the same drift, which keeps kug in step with xpos
            // and ypos.
            xpos+=xdrift; ypos+=ydrift;
            kug.transform(xdrift,ydrift,0);
            // Grid index of the ball's centre. Example: xpos 140 gives xa 3, which reads
            // screen[2]. Standing on a border index reverses that drift axis, so the ball steps
            // back out on the next pass.
            int xa=(int)(xpos/40), ya=(int)(ypos/40);
            if (xa==0 || xa==31) { xdrift=-xdrift; }
            if (ya==0 || ya==19) { ydrift=-ydrift; }
            // Cells are checked only while the game is undecided and the ball is inside the
            // border.
            if (winstatus==0 && xa>0 && ya>0 && xa<31 && ya<19){
                int mt=screen[xa-1][ya-1];
                if (mt==3) {
                    eng.remove(groups[xa][ya]);
                    fahnen--;
                    // Collected treasure and point cells are set to 0 so each counts once.
                    screen[xa-1][ya-1]=0;
                }
                else if (mt==1) {
                    // A code 1 cell costs a life and resets the ball. At 0 lifes the ball stays on
                    // the cell, and the guard keeps lifes from going below 0.
                    if (lifes>0) { lifes--; }
                    if (lifes>0) {
                        kug.transform(xstart-xpos,ystart-ypos,0);
                        xpos=xstart;
                        ypos=ystart;
                        xdrift=0; ydrift=0;
                        mreverse=false;
                    }
                }
                else if (mt==2) {
                    points++;
                    eng.remove(groups[xa][ya]);
                    screen[xa-1][ya-1]=0;
                    // Every tenth point is traded for a life: points goes back to 0 and lifes
                    // rises by one, unless no life is left.
                    if (points%10==0){
                        if (lifes>0) { points=0; lifes++; }
                    }
                }
            }
            // Winning is checked first, and winstatus is only set while it is 0, so once decided
            // the final status text stays.
            if (winstatus==0 && fahnen==0) { winstatus=1; }
            else if (lifes<=0 && winstatus==0) { winstatus=2; }
            if (winstatus==1) { eng.setStatus("You have won!"); }
            else if (winstatus==2) { eng.setStatus("You have lost!"); }
            else if (winstatus==0) {
                eng.setStatus("Objects: "+fahnen+" Lifes: "+lifes);
            }
        }
    }
}
