/*
 * Renders a 3D scene of polygons and spheres into an off-screen image, then copies it to the
 * screen. Polygons are chained three ways: through next in the engine's own list, which the
 * rotation and translation methods walk; through grnext within a Group; and through gnext within a
 * PaintGroup. On each update while on, every paint group is marked unprocessed and the list is
 * rebuilt with each group once. The groups are sorted by entf and drawn from largest to smallest,
 * with points projected by getCoord. All instance methods are synchronized on the engine, so list
 * edits and drawing do not interleave.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

public class Engine extends Canvas {
    ImageFrame imageFrame;
    Image image;
    Graphics offscreenGraphics;
    PaintGroup pgstart, pgend;
    Polygon start, end;
    String status = "engine.example";
    /**
     * Stays true until setOn is first called; while true, paint returns without drawing.
     */
    boolean first = true;
    /**
     * When false, update skips rendering and only calls paint on the last stored Graphics, if
     * there is one.
     */
    boolean ison = false;
    Graphics paintg;
    /**
     * Flips the sign of the projected vertical coordinate, mirroring the picture top to bottom.
     */
    boolean inverse = false;
    Thread thread;

    public Engine() {
        // The off-screen image comes from ImageFrame; all drawing in update goes through its
        // Graphics before a single drawImage to the screen.
        imageFrame = new ImageFrame();
        image = imageFrame.img;
        offscreenGraphics = image.getGraphics();
    }

    public synchronized void setOn() {
        first = false;
        ison = true;
    }

    public synchronized void setOff() {
        ison = false;
    }

    public synchronized void setInverseOn() {
        inverse = true;
    }

    public synchronized void setInverseOff() {
        inverse = false;
    }

    public synchronized void run() {
    }

    public synchronized void setNotProcessed() {
        for (Polygon test = start; test != null; test = test.next) {
            if (test.pg != null) {
                test.pg.setNotProcessed();
            }
        }
    }

    /**
     * Walks the whole engine list comparing by identity. A match is detached from its paint group
     * and unlinked, and start or end move when it was the head or the tail.
     */
    public synchronized void remove(Polygon weg) {
        Polygon prev = null;
        for (Polygon test = start; test != null; test = test.next) {
            if (test == weg) {
                if (test.pg != null) {
                    test.pg.remove(test);
                    test.pg = null;
                }
                if (prev == null) {
                    start = test.next;
                }
                if (test.next == null) {
                    end = prev;
                }
                if (prev != null) {
                    prev.next = test.next;
                }

            }
            prev = test;
        }
    }

    public synchronized void remove(Group weg) {
        // Walks the group's grnext chain, which remove leaves intact, so every polygon of the
        // group is unlinked from the engine list in one pass.
        for (Polygon test = weg.start; test != null; test = test.grnext) {
            remove(test);
        }
    }

    public synchronized void rotUp(double grad) {
        for (Polygon test = start; test != null; test = test.next) {
            test.rotUp(grad);
        }
    }

    public synchronized void rotLeft(double grad) {
        for (Polygon test = start; test != null; test = test.next) {
            test.rotLeft(grad);
        }
    }

    public synchronized void transform(double x, double y, double z) {
        for (Polygon test = start; test != null; test = test.next) {
            test.transform(x, y, z);
        }
    }

    /**
     * A polygon without a paint group gets its own new single-member group. A polygon that shares
     * a group adds it only while that group is unprocessed, so a group holding three polygons is
     * listed once. setNotProcessed must run first, or groups marked in an earlier frame would be
     * skipped.
     */
    public synchronized void getPaintGroups() {
        pgstart = null;
        pgend = null;
        for (Polygon test = start; test != null; test = test.next) {
            if (test.pg == null) {
                test.pg = new PaintGroup();
                test.pg.add(test);
                test.pg.setProcessed();
                addPaintGroup(test.pg);
            } else {
                if (!test.pg.processed) {
                    addPaintGroup(test.pg);
                    test.pg.setProcessed();
                }
            }
        }
    }

    /**
     * Appends at the tail; getPaintGroups sets pgstart and pgend to null before its first call, so
     * each build starts a fresh list.
     */
    public synchronized void addPaintGroup(PaintGroup pg) {
        if (pgstart == null) {
            pgstart = pg;
            pgend = pg;
        } else {
            pgend.next = pg;
            pgend = pgend.next;
        }
    }

    public synchronized void add(Polygon p) {
        // Cleared so the new polygon becomes the tail even if it was linked to another polygon
        // before.
        p.next = null;
        if (start == null) {
            start = p;
            end = p;
        } else {
            end.next = p;
            end = end.next;
        }
    }

    public synchronized void add(Group gr) {
        // Follows grnext; add resets only next on each polygon, so the loop keeps walking the
        // group.
        for (Polygon test = gr.start; test != null; test = test.grnext) {
            add(test);
        }
    }

    //Quicksort nach entf
    public static void sort(PaintGroup[] f, int anf, int ende) {
        // Sorts f[anf..ende] in place by ascending entf; an empty or single-element range returns
        // at once.
        if (anf >= ende) {
            return;
        }
        // Three-way partition. Smaller values fill smaller from index 0 upward, greater values
        // fill the same array from the top down, and equal values go into equal. With pivot 3 and
        // values 5,3,1 this gives smaller[0]=1, smaller[2]=5, equal[0]=3, and the copy-back
        // yields 1,3,5.
        PaintGroup[] smaller = new PaintGroup[ende-anf+1];
        PaintGroup[] equal = new PaintGroup[ende-anf+1];
        double standard = f[(anf+ende)/2].entf;
        int ismaller = 0;
        int ilarger = ende-anf;
        int iequal = 0;
        for (int i = anf; i <= ende; i++) {
            if (f[i].entf < standard) {
                smaller[ismaller] = f[i];
                ismaller++;
            } else {
                if (f[i].entf > standard) {
                    smaller[ilarger] = f[i];
                    ilarger--;
                } else {
                    equal[iequal] = f[i];
                    iequal++;
                }
            }
        }
        for (int i = 0; i < ismaller; i++) {
            f[i+anf] = smaller[i];
        }
        for (int i = 0; i < iequal; i++) {
            f[i+ismaller+anf] = equal[i];
        }
        for (int i = ende-anf; i > ilarger; i--) {
            f[i+anf] = smaller[i];
        }
        // Recurses only on the smaller and greater ranges; equal values are already in their final
        // place, so ranges shrink even when many entf values match.
        sort(f,anf,ismaller-1+anf);
        sort(f,ilarger+1+anf,ende);
    }

    //Projektion: Winkel zur x-Achse in Bildschirmkoordinaten, x bleibt als Tiefe
    public synchronized Vektor getCoord(Vektor in) {
        double xn = in.x;
        double yn = in.y;
        double zn = in.z;
        double yn2, zn2;
        // Maps an angle to screen units by dividing by 30 degrees and multiplying by 200: a point
        // with y equal to x lies 45 degrees off axis and gives 1.5 times 200, which is 300.
        yn2 = Math.atan(yn/xn)/(Math.PI/6)*200;
        zn2 = Math.atan(zn/xn)/(Math.PI/6)*200;
        return new Vektor(yn2,zn2,xn);
    }

    public synchronized void paint(Graphics g) {

        if (first) {
            return;
        }
    }

    /**
     * Before any update the stored Graphics is null, so the full render runs even while off.
     */
    public synchronized void update(Graphics g) {
        if (!ison) {
            if (paintg != null) {
                paint(paintg);
                return;                  
            }
        }

        offscreenGraphics.setColor(Color.white);
        // Clears a fixed 800 by 600 area of the off-screen image each frame.
        offscreenGraphics.fillRect(0,0,800,600);
        setNotProcessed();
        getPaintGroups();
        PaintGroup temp = pgstart;
        int anzpg = 0;
        // Computes each group's entf before sorting and counts the groups to size the array.
        while (temp != null) {
            temp.getEntf();
            temp = temp.next;
            anzpg++;
        }
        temp = pgstart;
        PaintGroup[] array = new PaintGroup[anzpg];
        for (int i = 0; i < anzpg; i++) {
            array[i] = temp;
            temp = temp.next;
        }
        Engine.sort(array,0,array.length-1);
        // Walks from the largest entf to the smallest, so groups with smaller entf are drawn over
        // those with larger.
        for (int i = array.length-1; i >= 0; i--) {
            for (Polygon tempo = array[i].start; tempo != null; tempo = tempo.gnext) {
                Vektor tempvek = tempo.start;
                if (!tempo.kugel) {
                    java.awt.Polygon poly = new java.awt.Polygon();
                    boolean sichtbar = true;
                    while (tempvek != null) {

                        Vektor oberfp = this.getCoord(tempvek);
                        // A single vertex with depth zero or below hides the whole polygon, though
                        // every vertex is still projected.
                        if (oberfp.z <= 0) {
                            sichtbar = false;
                        }
                        if (!inverse) {
                            // Screen centre is at 200,200; without inverse, a larger projected y
                            // moves up the screen.
                            poly.addPoint((int)(200+oberfp.x),(int)(200-oberfp.y));
                        } else {
                            poly.addPoint((int)(200+oberfp.x),(int)(200+oberfp.y));
                        }
                        tempvek = tempvek.next;
                    }
                    if (sichtbar) {
                        offscreenGraphics.setColor(tempo.col);
                        offscreenGraphics.fillPolygon(poly);
                        // An outline is drawn only when rcol is a different Color object than col,
                        // since the comparison is by reference.
                        if (tempo.col != tempo.rcol) {
                            offscreenGraphics.setColor(tempo.rcol);
                            offscreenGraphics.drawPolygon(poly);
                        }
                    }

                } else {
                    // For a sphere, only the first vertex is projected and used as its centre.
                    Vektor oberfp = this.getCoord(tempvek);
                    if (oberfp.z > 0) {
                        int max;
                        // Converts the radius to screen units with the same angle scale, using the
                        // group's entf as the distance. A radius equal to entf gives 300, and the
                        // cast before doubling makes max 600.
                        double undurchsscheinw = Math.atan(tempo.radius/array[i].entf)/(Math.PI/6)*200;
                        max = (int)undurchsscheinw*2;
                        offscreenGraphics.setColor(tempo.col);
                        if (!inverse) {
                            offscreenGraphics.fillOval(200-max/2+(int)oberfp.x,200-max/2-(int)oberfp.y,max,max);
                        } else {
                            offscreenGraphics.fillOval(200-max/2+(int)oberfp.x,200-max/2+(int)oberfp.y,max,max);
                        }
                    }
                }
            }
        }
        offscreenGraphics.setColor(Color.blue);
        offscreenGraphics.drawString(status,10,90);

        g.drawImage(image,0,0,this);
        // Stored so later updates while off can repaint with this Graphics.
        paintg = g;
        paint(g);
    }

    public synchronized void setStatus(String status) {
        this.status = status;
    }
}
