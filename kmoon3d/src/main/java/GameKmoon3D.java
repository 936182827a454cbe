/*
 * Runs one level of a tile-based 3D game: a background thread reads a 30×18 byte map, builds the
 * floor, a ring of border stones and the pieces in the engine, then loops every 50 ms moving a
 * ball with a moon circling it. Key presses arrive through process, are stored in keycode and
 * acted on once per frame, where they steer either the camera angles or the ball's drift depending
 * on mode. Each frame puts the camera behind the ball, draws, undoes the camera transform, then
 * moves ball and moon and checks the map tile under each. The ball collects code-1 pieces and the
 * moon removes code-2 pieces, while other contacts cost a life.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.io.InputStream;

class GameKmoon3D extends Panel implements Runnable {
    EngineKmoon3D eng;
    Thread t;
    String level="";
    /**
     * screen holds only the interior map codes, while groups has the stone ring around it, so
     * screen[x][y] belongs to groups[x+1][y+1].
     */
    int[][] screen=new int[30][18];
    Group[][] bgroups=new Group[32][20];
    Group[][] groups=new Group[32][20];
    Kugel kug;
    Kugel moon;
    int xstart,ystart;
    /**
     * xpos/ypos track the ball centre in world units, xdrift/ydrift are its movement per frame,
     * and malpha is the moon's orbit angle in radians.
     */
    double xpos,ypos,xdrift,ydrift,malpha;
    boolean mreverse=false;
    boolean running=true;
    /**
     * alpha turns the camera around the ball and beta tilts it.
     */
    double alpha=Math.PI/2.0f,beta=Math.PI/4.0f;
    int fahnen,robos,lifes=3;
    /**
     * Mode 1 makes the arrow keys steer the ball and mode 0 makes them move the camera, and Enter
     * switches between the two.
     */
    int mode=1;
    int ax,ay,keycode;
    int winstatus; // 0=play, 1=win, 2=lost
    private static final long serialVersionUID = -3154666959296925364L;
    /**
     * The engine sits below a 40-pixel strip, and the thread starts at once, so the level is
     * loaded and played off the caller's thread.
     */
    public GameKmoon3D(String l) {
        resize(400,440);
        setLayout(null);
        level=l;
        eng=new EngineKmoon3D();
        add(eng);
        eng.reshape(0,40,400,400);
        show();
        t=new Thread(this);
        t.start();
    }
    /**
     * Each press turns the camera by π/90 (2°) in mode 0 or changes drift by 1, and run clamps
     * drift to ±10.
     */
    public void left() {
        if(mode==0) {
            alpha-=Math.PI/90.0f;
        }
        else {
            xdrift-=1.0f;
        }
    }
    public void right() {
        if(mode==0) {
            alpha+=Math.PI/90.0f;
        }
        else {
            xdrift+=1.0f;
        }
    }
    public void up() {
        if(mode==0) {
            beta+=Math.PI/90.0f;
            // Pitch is clamped to ±π/2.
            if(beta>Math.PI/2.0f)
                beta=Math.PI/2.0f;
        }
        else {
            ydrift+=1.0f;
        }
    }
    public void down() {
        if(mode==0) {
            beta-=Math.PI/90.0f;
            if(beta<-Math.PI/2.0f)
                beta=-Math.PI/2.0f;
        }
        else {
            ydrift-=1.0f;
        }
    }
    /**
     * Escape ends the game loop, and any other key is kept until the next frame, so only the last
     * key before a frame takes effect.
     */
    public void process(int kc) {
        if(kc==Event.ESCAPE) {
            running=false;
            hide();
            Kmoon3D.app2.p1.show();
            return;
        }
        keycode=kc;
    }
    public void run() {
        try {
            // Bytes are read with x in the outer loop, one byte per tile; if reading fails, the
            // tiles not yet read stay 0 and count as empty.
            InputStream is=Kmoon3D.getInputStream(level);
            for(int x=0;x<30;x++) {
                for(int y=0;y<18;y++) {
                    screen[x][y]=is.read();
                }
            }
            is.close();
        }
        catch(Exception e) {
            System.out.println("e: "+e+" lev: "+level);
        }

        // Tiles are 40 units apart, so tile (x,y) sits at (40x, 40y), and the floor covers the
        // border ring too.
        for(int x=0;x<32;x++) {
            for(int y=0;y<20;y++) {
                bgroups[x][y]=ObjectGenerator.getBoden();
                bgroups[x][y].transform(x*40,y*40,0.0f);
                eng.add(bgroups[x][y]);
            }
        }


        // The ring fills rows 0 and 19 and columns 0 and 31, which is why 760 = 19·40 and 1240 =
        // 31·40.
        for(int x=0;x<32;x++) {
            groups[x][0]=ObjectGenerator.getStone();
            eng.add(groups[x][0]);
            groups[x][0].transform(x*40,0.0f,0.0f);
            groups[x][19]=ObjectGenerator.getStone();
            groups[x][19].transform(x*40,760.0f,0.0f);
            eng.add(groups[x][19]);
        }
        for(int y=0;y<18;y++) {
            groups[0][y+1]=ObjectGenerator.getStone();
            groups[0][y+1].transform(0.0f,(y+1)*40,0.0f);
            eng.add(groups[0][y+1]);
            groups[31][y+1]=ObjectGenerator.getStone();
            groups[31][y+1].transform(1240.0f,(y+1)*40,0.0f);
            eng.add(groups[31][y+1]);
        }
        for(int x=0;x<30;x++) {
            for(int y=0;y<18;y++) {
                // Codes: 1 piece to collect, 2 robot, 3 start, 4 stone, 5 deadly tile; any other
                // byte leaves the tile empty.
                if(screen[x][y]==1) {
                    groups[x+1][y+1]=ObjectGenerator.getObject();
                    groups[x+1][y+1].transform((x+1)*40,(y+1)*40,0.0f);
                    eng.add(groups[x+1][y+1]);
                    fahnen++;
                }
                else if(screen[x][y]==2) {
                    groups[x+1][y+1]=ObjectGenerator.getRobo();
                    groups[x+1][y+1].transform((x+1)*40,(y+1)*40,0.0f);
                    eng.add(groups[x+1][y+1]);
                    robos++;
                }
                else if(screen[x][y]==4) {
                    groups[x+1][y+1]=ObjectGenerator.getStone();
                    groups[x+1][y+1].transform((x+1)*40,(y+1)*40,0.0f);
                    eng.add(groups[x+1][y+1]);
                }
                else if(screen[x][y]==5) {
                    groups[x+1][y+1]=ObjectGenerator.getBlack();
                    groups[x+1][y+1].transform((x+1)*40,(y+1)*40,0.0f);
                    eng.add(groups[x+1][y+1]);
                }
                else if(screen[x][y]==3) {
                    // The ball starts in the tile centre, for example screen x=2 gives xstart =
                    // 3·40+20 = 140.
                    xstart=(x+1)*40+20;
                    ystart=(y+1)*40+20;
                    xpos=xstart;
                    ypos=ystart;
                    Vektor v1=new Vektor(xpos,ypos,20.0f);
                    kug=new Kugel(Color.blue,Color.blue,v1,15);
                    // The moon sits 40 units from the ball, with sin giving the x offset and cos
                    // the y offset, so malpha 0 places it at (xpos, ypos+40).
                    Vektor v2=new Vektor((xpos+Math.sin(malpha)*40.0f),(ypos+Math.cos(malpha)*40.0f),20.0f);
                    moon=new Kugel(Color.red,Color.red,v2,7.5f);
                    eng.add(kug);
                    eng.add(moon);
                }
            }
        }
        // o is the point 200 units above the ball, and oo is the horizontal offset of the camera
        // from it.
        Vektor o=new Vektor(xpos,ypos,200.0f);
        Vektor oo=new Vektor(0.0f,0.0f,0.0f);
        while(running) {
            Dimension d=size();
            int xx=d.width;
            int yy=d.height;
            if(xx!=ax||yy!=ay) {
                ax=xx;
                ay=yy;
                eng.reshape(0,40,ax,ay-40);
            }
            if(keycode==Event.LEFT) left();
            if(keycode==Event.RIGHT) right();
            // Down calls up() and Up calls down(), so the vertical keys work inverted.
            if(keycode==Event.DOWN) up();
            if(keycode==Event.UP) down();
            if(keycode==13||keycode==Event.ENTER) {
                if(mode==0) mode=1;
                else mode=0;
            }
            keycode=0;
            if(xdrift>10.0f) xdrift=10.0f;
            if(ydrift>10.0f) ydrift=10.0f;
            if(xdrift<-10.0f) xdrift=-10.0f;
            if(ydrift<-10.0f) ydrift=-10.0f;

            o.x=xpos;
            o.y=ypos;
            // The camera stands 300 units from the ball in direction alpha, for example alpha π/2
            // puts it at (xpos, ypos+300, 200).
            oo.x=Math.cos(alpha)*300.0f;
            oo.y=Math.sin(alpha)*300.0f;
            double oux=o.x+oo.x;
            double ouy=o.y+oo.y;
            double ouz=o.z+oo.z;
            double la=alpha;
            double ua=beta;
            // The whole scene is moved and rotated into camera space for drawing, and after the
            // sleep the same steps are undone in reverse order, because objects keep their
            // positions as summed transforms and the game moves them in world coordinates.
            eng.transform(-oux,-ouy,-ouz);
            la+=Math.PI;
            // la = alpha+π, wrapped back by 2π once it passes 2π.
            if(la>2.0*Math.PI) la-=2.0*Math.PI;
            eng.rotLeft(-la);
            eng.rotUp(ua);
            eng.setOn();
            eng.move();
            eng.repaint();
            try {
                Thread.sleep(50);
            }
            catch(Exception e) {
            }
            eng.setOff();
            eng.rotUp(-ua);
            eng.rotLeft(la);
            eng.transform(oux,ouy,ouz);


            // Movement and collisions run only after the camera transform is undone.
            xpos+=xdrift;
            ypos+=ydrift;

            // The moon moves by the change in its orbit offset, for example malpha 0 → π/90 gives
            // about (+1.40, −0.02), plus the ball's drift.
            double mhx1=Math.sin(malpha)*40.0f;
            double mhy1=Math.cos(malpha)*40.0f;
            if(!mreverse) {
                malpha+=Math.PI/90.0f;
                if(malpha>2.0*Math.PI) malpha-=2.0*Math.PI;
            }
            else {
                malpha-=Math.PI/90.0f;
                if(malpha<0.0) malpha+=2.0*Math.PI;
            }
            double mhx2=Math.sin(malpha)*40.0f;
            double mhy2=Math.cos(malpha)*40.0f;
            mhx1=mhx2-mhx1;
            mhy1=mhy2-mhy1;

            // Ball and moon are moved by the same deltas added to xpos/ypos, which keeps the
            // shapes and the tracked position in step.
            kug.transform(xdrift,ydrift,0.0f);
            moon.transform(xdrift+mhx1,ydrift+mhy1,0.0f);


            // Tile index, for example xpos 140 gives xf 3.
            int xf=(int)(xpos/40);
            int yf=(int)(ypos/40);

            // Reaching a border tile reverses the drift on that axis.
            if(xf==0||xf==31) xdrift=-xdrift;
            if(yf==0||yf==19) ydrift=-ydrift;

            // Collisions count only while winstatus is 0, so after a result the ball keeps moving
            // without scoring or losing lives.
            if(winstatus==0)
            if(xf>0&&yf>0&&xf<31&&yf<19) {
                int ts=screen[xf-1][yf-1];
                if(ts==1) {
                    eng.remove(groups[xf][yf]);
                    fahnen--;
                    screen[xf-1][yf-1]=0;
                }
                else if(ts==2||ts==5) {
                    lifes--;
                    // The ball and moon are moved back to the start, and the moon keeps its orbit
                    // angle and offset.
                    kug.transform(xstart-xpos,ystart-ypos,0.0f);
                    moon.transform(xstart-xpos,ystart-ypos,0.0f);
                    xpos=xstart;
                    ypos=ystart;
                    xdrift=0.0f;
                    ydrift=0.0f;
                    mreverse=false;
                }
                else if(ts==4) { // stein
                    ydrift=-ydrift;
                }
            }

            mhx1=Math.sin(malpha)*40.0f;
            mhy1=Math.cos(malpha)*40.0f;
                // Tile under the moon, found from the ball position plus its orbit offset.
                int hx=(int)((xpos+mhx1)/40);
                int hy=(int)((ypos+mhy1)/40);
              // A border row and a border column in the same frame each flip mreverse, so the two
              // flips cancel.
              if(hy==0||hy==19) {
                if(mreverse) mreverse=false;
                else mreverse=true;
              }
              if(hx==0||hx==31) {
                  if(mreverse) mreverse=false;
                  else mreverse=true;
              }
              if(winstatus==0)
              if(hx>0&&hy>0&&hx<31&&hy<19) {
                  int ts=screen[hx-1][hy-1];
                  // The moon removes robots but loses a life on pieces (code 1) and deadly tiles.
                  if(ts==2) {
                      eng.remove(groups[hx][hy]);
                      robos--;
                      screen[hx-1][hy-1]=0;
                  }
                  else if(ts==1||ts==5) {
                      lifes--;
                      kug.transform(xstart-xpos,ystart-ypos,0.0f);
                      moon.transform(xstart-xpos,ystart-ypos,0.0f);
                      xpos=xstart;
                      ypos=ystart;
                      xdrift=0.0f;
                      ydrift=0.0f;
                      mreverse=false;
                  }
                  else if(ts==4) { // stein
                      if(mreverse) mreverse=false;
                      else mreverse=true;
                  }
              }

            // The win check comes before the loss check, and once winstatus is no longer 0 it
            // never changes again.
            if(fahnen==0&&robos==0&&winstatus==0) {
                winstatus=1;
            }
            else if(lifes<=0&&winstatus==0) {
                winstatus=2;
            }
            if(winstatus==0) {
                eng.setStatus("Objects: "+fahnen+" Robos: "+robos+" Lifes: "+lifes);
            }
            else if(winstatus==1) {
                eng.setStatus("You have won!");
            }
            else if(winstatus==2) {
                eng.setStatus("You have lost!");
            }

        }
    }
}
