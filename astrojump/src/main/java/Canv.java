/*
 * Draws one frame of a Loadera level into an offscreen image that has a 100 px margin on every
 * side, and runs the per-frame pickup, enemy, bullet and collision logic while drawing. update
 * draws tiles, pickups, enemies, bullets and then both players. It then blits the buffer shifted
 * so the followed player (player1, or player2 when two is true) sits at the centre of the view.
 * paint is empty, so all drawing happens in update.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

class Canv extends Canvas{

	Loadera loader;
	boolean two;
	Image img;
	int width=640,height=320;
	Graphics buffer;
	FigureObject player1,player2;

	String info="";//debugging
	

	public Canv(Loadera loader, boolean two){
		this.two=two;
		this.loader=loader;
		this.player1=loader.player1;
		this.player2=loader.player2;
		// The image is xl*40+200 by yl*40+200 pixels, matching the 100 px offset added to every
		// draw below.
		img=new ImFrame(loader.xl,loader.yl).img;
		buffer=img.getGraphics();
	}

	public void paint(Graphics g){
	}

	public void update(Graphics g){
		buffer.setColor(Color.white);
		buffer.fillRect(0,0,200+loader.xl*40,200+loader.yl*40);
		// A figure's y is its bottom edge and it is drawn at y-40, so subtracting 40 gives its
		// top.
		int x1=(int)loader.player1.x,y1=(int)loader.player1.y-40;
		if(two){
			x1=(int)loader.player2.x;
			y1=(int)loader.player2.y-40;
		}
		int xl=loader.xl;
		int yl=loader.yl;
		int[][] b=loader.backgr;
		// Visible tile window with one spare tile on each side; e.g. x1=1000 gives
		// mx=(1000-320-40)/40=16 and size=18, so columns 16 to 33 are drawn, and the bounds check
		// skips columns outside the level.
		int mx=(x1-width/2-40)/40;
		int my=(y1-height/2-40)/40;
		int size=(width+80)/40;
		int size2=(height+80)/40;

		for(int i=mx;i<mx+size;i++)
		for(int ii=my;ii<my+size2;ii++){
			if(i>=0&&i<xl&&ii<yl&&ii>=0){
				// A tile value of 1 draws the stone image; every other value draws the background
				// image.
				if(b[i][ii]!=1)
					buffer.drawImage(loader.back,100+i*40,100+ii*40,this);
				else
					if(b[i][ii]==1)
						buffer.drawImage(loader.stone,100+i*40,100+ii*40,this);
			}
		}

		JumpObject[] j=loader.jumpo;
		for(int i=0;i<j.length;i++){
			if(two){
				// The player's centre point (x+20, y-20) is tested against the item's 40x40 cell;
				// off stops a second collection.
				if(loader.player2.x+20>=j[i].x&&loader.player2.x+20<j[i].x+40&&!j[i].off&&
					loader.player2.y-20>=j[i].y&&loader.player2.y-20<j[i].y+40){
						loader.player2.lifes+=j[i].lifes;
						loader.player2.points+=j[i].points;
						j[i].pos=1;
						loader.player2.faster+=j[i].faster;
						loader.player2.gunadd+=j[i].gunadd;
						j[i].off=true;
				}
			}
			else{
				if(loader.player1.x+20>=j[i].x&&loader.player1.x+20<j[i].x+40&&!j[i].off&&
					loader.player1.y-20>=j[i].y&&loader.player1.y-20<j[i].y+40){
						loader.player1.lifes+=j[i].lifes;
						loader.player1.points+=j[i].points;
						j[i].pos=1;
						loader.player1.faster+=j[i].faster;
						loader.player1.gunadd+=j[i].gunadd;
						j[i].off=true;					
				}
			}
			// pos 0 draws the item; after pickup, pos 1 to 20 animates its points text moving 4 px
			// right and 8 px up per frame, and after that nothing is drawn.
			if(j[i].pos==0){
				buffer.drawImage(j[i].pic,100+j[i].x,100+j[i].y,this);
			}else if(j[i].pos<=20){
				buffer.setColor(Color.blue);
				buffer.drawString(String.valueOf(j[i].points),100+j[i].x+j[i].pos*4,100+j[i].y-j[i].pos*8);
				j[i].pos++;
			}
		}
		Kugel[] k=loader.kugel;
		FigureObject[] fig=loader.figo;

		for(int i=0;i<fig.length;i++){
			if(!fig[i].dead){
			buffer.drawImage(fig[i].move(loader,two),100+(int)fig[i].x,100+(int)fig[i].y-40,this);
			
			// Each frame an enemy jumps with chance 1/10 times sprung/100, e.g. sprung 50 gives
			// 5%; baller works the same way for shooting.
			int rsprung=(int)(Math.random()*100);
			int rball=(int)(Math.random()*100);
			int tsprung=(int)(Math.random()*10);
			int tball=(int)(Math.random()*10);

			if(tsprung==0&&rsprung<fig[i].sprung){
				fig[i].startjump();
			}
			if(tball==0&&rball<fig[i].baller){
				// The bullet starts at the enemy's centre with twice its horizontal drift.
				loader.createKugel(false,fig[i].x+20,fig[i].y-20,fig[i].xdrift*2,0);
			}

			if(two){
				if(loader.player2.x+20>=fig[i].x&&loader.player2.x+20<fig[i].x+40&&
					loader.player2.y-20>=fig[i].y-40&&loader.player2.y-20<fig[i].y){
					player2.loose();
				}
			}
			else{
				if(loader.player1.x+20>=fig[i].x&&loader.player1.x+20<fig[i].x+40&&
					loader.player1.y-20>=fig[i].y-40&&loader.player1.y-20<fig[i].y){
					player1.loose();
				}
			}

			// Only the player's bullets (yours) kill an enemy, checked against its 40x40 box.
			for(int ii=0;ii<200;ii++){
				if(k[ii]!=null&&!k[ii].off)
				if(k[ii].yours&&k[ii].x>=fig[i].x&&k[ii].x<fig[i].x+40&&k[ii].y<fig[i].y&&k[ii].y>=fig[i].y-40){
					fig[i].dead=true;
				}
			}

			}
		}

		for(int i=0;i<200;i++){
			if(k[i]!=null)
			if(!k[i].off){
				// stone runs after move, so it tests the new position, retiring the bullet inside
				// stone or outside the level.
				k[i].move(two);
				k[i].stone(loader);
				buffer.setColor(Color.blue);
				buffer.fillOval(100+(int)k[i].x-3,100+(int)k[i].y-3,6,6);
				if(!k[i].yours&&two&&k[i].x>=loader.player2.x&&k[i].x<loader.player2.x+40&&
					k[i].y<loader.player2.y&&k[i].y>=loader.player2.y-40){
						player2.loose();
						k[i].off=true;
				}
				if(!k[i].yours&&!two&&k[i].x>=loader.player1.x&&k[i].x<loader.player1.x+40&&
					k[i].y<loader.player1.y&&k[i].y>=loader.player1.y-40){
						player1.loose();
						k[i].off=true;
				}
			}
		}

		buffer.drawImage(loader.player1.move(loader,two),100+(int)loader.player1.x,100+(int)loader.player1.y-40,this);
		buffer.drawImage(loader.player2.move(loader,two),100+(int)loader.player2.x,100+(int)loader.player2.y-40,this);

		buffer.setColor(Color.red);
		buffer.drawString(info,100+x1-width/3,100+y1-height/3);
		// With this offset, the followed player's x1 lands at view pixel width/2 = 320.
		g.drawImage(img,-100-x1+width/2,-100-y1+height/2,this);
		paint(g);
	}
}
