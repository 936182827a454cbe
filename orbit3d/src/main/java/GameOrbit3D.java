/*
 * Runs a 3D orbit shooter on its own thread inside an AWT panel. The constructor sizes the panel,
 * adds the rendering engine and starts the thread. run first scatters planets, enemy rockets and
 * cubes at random points kept clear of planets, then repeats a frame loop about every 100 ms. Each
 * frame moves the player along a circular orbit or in free drift, reacts to the key flags that
 * process sets and the loop clears, moves enemies and projectiles and resolves hits, places the
 * camera relative to the player, renders, and updates the win or loss status. newkugel fills the
 * shared 200-slot projectile pool for both sides.
 */
import static java.lang.Math.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;

class GameOrbit3D extends Panel implements Runnable 
{
	Thread thread;
	EngineKmoon3D eng;
	/**
	 * xv, yv and zv bound the random spawn coordinates and the playing field; pv, rv and ov size
	 * the planet, rocket and cube arrays.
	 */
	int xv, yv, zv, pv, rv, ov;
	Planet planets[];
	Rocket rockets[], player;
	Cube cubes[];
	/**
	 * Fixed pool in which a null slot is free; newkugel fills it and the frame loop empties slots
	 * on removal.
	 */
	Projektil projektils[] = new Projektil[200];
	
	boolean running = true;
	boolean orbiting = true;
	/**
	 * pindex is the planet currently orbited; pstart keeps the starting planet, where every
	 * respawn takes place.
	 */
	int pindex, pstart;
	
	double palpha;							// Bewegungsparameter
	/**
	 * dir1 and dir2 span the orbit plane and dir3 is their normalized cross product, the axis the
	 * player model turns about.
	 */
	Vektor dir1, dir2, dir3;				// Beobachter im Orbit
	/**
	 * Height above the planet radius of 100 used in the collision checks, so the orbit radius is
	 * 100 + pdistance, 150 by default.
	 */
	double pdistance = 50;					// Abstand von Planeten
	double xpos, ypos, zpos;				// Koordinaten im Raum
	double xdrift, ydrift, zdrift;			// Geschwindigkeitsvektor im Raum
	
	boolean leftb  = false;					// Auslöser für links-Button
	boolean rightb = false;					// Auslöser für rechts-Button
	boolean upb 	= false;				// Auslöser für auf-Button
	boolean downb  = false;					// Auslöser für ab-Button
	boolean enterb = false;					// Auslöser für Schuss
	boolean burnb  = false;
	
	int lifes = 3;							// Anzahl verfügbarer Leben
	
	/**
	 * alpha and beta are the camera's azimuth and polar angle around the player; beta = PI/2 keeps
	 * the camera at the player's z height.
	 */
	double alpha, beta = PI/2;
	/**
	 * Last seen panel size; when getSize differs, the engine bounds are reset.
	 */
	int ax = 400, ay = 400;
	int mode;								// 0 - manual, 1 - view
	double cdist = 300;
	
	int winstatus;							// Spiel wird gewonnen (0-Spiel läuft, 1-gewonnen, 2-verloren)

	/**
	 * If the panel then reports 400x480, the first frame sees ay differ from 480 and moves the
	 * engine to (0, 40, 400, 440).
	 */
	public GameOrbit3D(int xv, int yv, int zv, int pv, int rv, int ov) 
	{
		resize(400, 480);
		setLayout(null);
		this.xv = xv;
		this.yv = yv;
		this.zv = zv;
		this.pv = pv;
		this.rv = rv;
		this.ov = ov;
		eng = new EngineKmoon3D();
		add(eng);
		eng.reshape(0, 80, 400, 400);
		show();
		thread = new Thread(this);
		thread.start();
	}

	public void run()
	{
		Group kugel;
// Planeten erzeugen, soweit entfernt, dass man zumindest das Durchfliegen überleben kann
		planets = new Planet[pv];
		// Planet centers stay at least 320 apart, more than twice the largest capture radius of
		// 150, so no two capture bands overlap.
		for(int i=0; i < pv; i++)
		{
			boolean search = true;
			double x = 0, y = 0, z = 0;
			// Rejection sampling that retries until a point fits; a field too small for pv planets
			// at this spacing keeps it looping.
			while(search == true)
			{
				x = random()*xv;
				y = random()*yv;
				z = random()*zv;
				boolean tooclose = false;
				for(int j=0; j<i; j++)
				{
					// tooclose becomes true when the point is too close; only a point with tooclose
					// still false is kept.
					if(sqrt((x-planets[j].x)*(x-planets[j].x) +
					        (y-planets[j].y)*(y-planets[j].y) +
				            (z-planets[j].z)*(z-planets[j].z)) < 320)
						tooclose = true;
				}
				
				if(tooclose == false)
					search = false;
			}
			// Farben zufällig zuweisen:
			int index = (int) (random() * 4);
			Color c = Color.red;
			if(index == 1)
				c = Color.lightGray;
			if(index == 2)
				c = Color.yellow;
			if(index == 3)
				c = Color.green;
			kugel = ObjectGenerator.getKugel(c,100);
			kugel.transform(x,y,z);
			planets[i] = new Planet(x,y,z,kugel);
			eng.add(kugel);
		}
		
// Raketen generieren, Umgebung um den Planeten wird freigehalten
		rockets = new Rocket[rv];
		// Rockets keep at least 140 from every planet center, 40 outside the radius of 100 used
		// for collisions.
		for(int i=0; i < rv; i++)
		{
			boolean search = true;
			double x = 0, y = 0, z = 0;
			while(search == true)
			{
				x = random()*xv;
				y = random()*yv;
				z = random()*zv;
				boolean tooclose = false;
				for(int j=0; j<pv; j++)
				{
					if(sqrt((x-planets[j].x)*(x-planets[j].x) +
					        (y-planets[j].y)*(y-planets[j].y) +
				            (z-planets[j].z)*(z-planets[j].z)) < 140)
						tooclose = true;
				}
				
				if(tooclose == false)
					search = false;
			}
			// The rocket group is moved into place only in the orientation loop below, after its
			// rotations, so those rotations act about the origin.
			Group rocket = ObjectGenerator.getRocket(Color.yellow, Color.red, Color.yellow);
			rockets[i] = new Rocket(x,y,z,rocket);
			eng.add(rocket);
		}
// Gegner erzeugen
		cubes = new Cube[ov];
		for(int i=0; i < ov; i++)
		{
			boolean search = true;
			double x = 0, y = 0, z = 0;
			while(search == true)
			{
				x = random()*xv;
				y = random()*yv;
				z = random()*zv;
				boolean tooclose = false;
				for(int j=0; j < pv; j++)
				{
					if(sqrt((x-planets[j].x)*(x-planets[j].x) +
					        (y-planets[j].y)*(y-planets[j].y) +
				            (z-planets[j].z)*(z-planets[j].z)) < 120)
						tooclose = true;
				}
				
				if(tooclose == false)
					search = false;
			}
			Group cube = ObjectGenerator.getCube(Color.yellow, Color.red);
			cube.transform(x,y,z);
			cubes[i] = new Cube(x,y,z,cube);
			eng.add(cube);
		}
		
		// Picks a random direction with phi measured from the z axis and theta as azimuth; the
		// drift (sin theta sin phi, cos theta sin phi, cos phi) has length 1, times 5. For example
		// phi = PI/2 and theta = 0 give drift (0, 5, 0).
		for(int i=0; i<rv; i++) {
			double theta = random()*PI*2;
			double phi = random()*PI;
			float s = (float) cos(phi);
			float u = (float) sin(phi);
			float v = (float) sin(theta)*u;
			float w = (float) cos(theta)*u;
			rockets[i].setDrift(v*5,w*5,s*5);
			rockets[i].g.rotUp(-phi);
			rockets[i].bx = PI/2 - phi;
			rockets[i].g.rotLeft(theta - PI/2);
			rockets[i].g.transform(rockets[i].x, rockets[i].y, rockets[i].z);
		}
		// With phi in [-PI/2, PI/2) the drift (cos theta sin phi, cos phi, sin theta sin phi)
		// still has length 1, so each cube moves at speed 3.
		for(int i=0; i<ov; i++) {
			double theta = random()*PI*2;
			double phi = random()*PI - PI/2;
			float s = (float) cos(phi);
			float u = (float) sin(phi);
			float v = (float) sin(theta)*u;
			float w = (float) cos(theta)*u;
			cubes[i].setDrift(w*3,s*3,v*3);
		}

// Vorbereitungen für Orbitflug
		// Planetenindex bestimmen
		pindex = (int) (random()*pv);
		pstart = pindex;
		// Standardorientierung des Beobachters
		dir1 = new Vektor(1,0,0);
		dir2 = new Vektor(0,1,0);
		dir3 = new Vektor(0,0,1);
		// Raketenobjekt für den Spieler generieren
		Group rocket = ObjectGenerator.getRocket(Color.yellow, Color.orange, Color.yellow);
		// Position der Rakete berechnen
		xpos = planets[pindex].x + (100 + pdistance) * dir1.x;
		ypos = planets[pindex].y + (100 + pdistance) * dir1.y;
		zpos = planets[pindex].z + (100 + pdistance) * dir1.z;
		player = new Rocket(xpos, ypos, zpos, rocket);
		// Both rotations come before the translation so they turn the model about the origin.
		rocket.rotate(0,1,0,PI/2);
		rocket.rotate(0,0,1,PI/2);
		rocket.transform(xpos, ypos, zpos);
		eng.add(rocket);
		
// Initialisiere Kamera
		Vektor actpos = new Vektor(0,0,0);
		Vektor rel = new Vektor(0,0,0);
		
		// One pass is one frame; the loop ends once process clears running.
		while(running == true) {
			try{
// Spielschleife
				if(orbiting == true) {
					// The model is moved back to the origin, turned by -PI/90 about dir3 and moved
					// to the new point, so it turns by the same step that palpha advances. The
					// point is center + r(dir1 cos palpha + dir2 sin palpha); palpha = 0 gives
					// center + r*dir1.
					rocket.transform(-xpos, -ypos, -zpos);
					
					rocket.rotate(dir3.x, dir3.y, dir3.z, -PI/90);
					xpos = planets[pindex].x + (100 + pdistance) * dir1.x * cos(palpha) + (100 + pdistance) * dir2.x * sin(palpha);
					ypos = planets[pindex].y + (100 + pdistance) * dir1.y * cos(palpha) + (100 + pdistance) * dir2.y * sin(palpha);
					zpos = planets[pindex].z + (100 + pdistance) * dir1.z * cos(palpha) + (100 + pdistance) * dir2.z * sin(palpha);
					rocket.transform(xpos, ypos, zpos);
					palpha += PI/90;
				}
				else {
					// In free flight the model group and the player object move by the same drift
					// and xpos, ypos and zpos follow.
					rocket.transform(xdrift, ydrift, zdrift);
					player.transform(xdrift, ydrift, zdrift);
					xpos += xdrift;
					ypos += ydrift;
					zpos += zdrift;
					for(int i=0; i<pv; i++) {
						// distance is the parameter t of the point on the line pos + t*drift
						// nearest to the planet center; t in (0, 1] means that nearest point lies
						// ahead within one more step. The divisor is the squared drift, 25 when
						// dir1 and dir2 are orthonormal.
						double distance = -((xpos-planets[i].x)*xdrift + (ypos-planets[i].y)*ydrift + (zpos-planets[i].z)*zdrift) /(xdrift*xdrift + ydrift*ydrift + zdrift*zdrift);
						double dx = xpos + distance * xdrift;
						double dy = ypos + distance * ydrift;
						double dz = zpos + distance * zdrift;
						double zabstand = sqrt((dx - planets[i].x)*(dx - planets[i].x) + (dy - planets[i].y)*(dy - planets[i].y) + (dz - planets[i].z)*(dz - planets[i].z));
						// A pass between 100 and 150 from any planet other than the one just left
						// captures the player; zabstand 130 gives pdistance 30, so the new orbit
						// radius equals the closest-approach distance.
						if(distance > 0 && distance <= 1 && zabstand < 150 && zabstand > 100 && i != pindex) {
							// Einschuss in eine Bahn !!!!
							pdistance = zabstand - 100;
							orbiting = true;
							// Ganz exakt muss der Schnittpunkt berechnet werden
							double backx = (1 - distance) * xdrift;
							double backy = (1 - distance) * ydrift;
							double backz = (1 - distance) * zdrift;
							rocket.transform(-backx, -backy, -backz);
							player.transform(-backx, -backy, -backz);
							xpos -= backx; 
							ypos -= backy; 
							zpos -= backz;
							// Beobachtungsvektoren festlegen
							dir1 = new Vektor((dx - planets[i].x) / (zabstand), (dy - planets[i].y) / (zabstand), (dz - planets[i].z) / (zabstand));
							double m = sqrt(xdrift*xdrift + ydrift*ydrift + zdrift*zdrift);
							dir2 = new Vektor(xdrift/m, ydrift/m, zdrift/m);
							double kx,ky,kz;
							kx = dir1.y * dir2.z - dir1.z * dir2.y;
							ky = dir1.z * dir2.x - dir1.x * dir2.z;
							kz = dir1.x * dir2.y - dir1.y * dir2.x;
							double n = sqrt(kx*kx + ky*ky + kz*kz);
							dir3 = new Vektor(kx/n, ky/n, kz/n); 
							// Variablen für die neue Bahn setzen
							pindex = i;
							palpha = 0;
						}
						// A closest approach within 100 costs a life and restarts at pstart with
						// the default axes. The restart point is center + 150*(dir1 + dir2), that
						// is (cx+150, cy+150, cz); the next orbit frame with palpha = 0 moves it
						// to (cx+150, cy, cz).
						if(distance > 0 && distance <= 1 && zabstand <= 100) {
							// Schon wieder erwischt!
							lifes -= 1;
							pindex = (int) (random()*pv);
							pindex = pstart;
							dir1 = new Vektor(1,0,0);
							dir2 = new Vektor(0,1,0);
							dir3 = new Vektor(0,0,1);
							pdistance = 50;
							eng.remove(rocket);
							rocket = ObjectGenerator.getRocket(Color.yellow, Color.orange, Color.yellow);
							xpos = planets[pindex].x + (100 + pdistance) * dir1.x + (100 + pdistance) * dir2.x;
							ypos = planets[pindex].y + (100 + pdistance) * dir1.y + (100 + pdistance) * dir2.y;
							zpos = planets[pindex].z + (100 + pdistance) * dir1.z + (100 + pdistance) * dir2.z;
							rocket.rotate(0,1,0,PI/2);
							rocket.rotate(0,0,1,PI/2);
							rocket.transform(xpos, ypos, zpos);
							eng.add(rocket);
							palpha = 0;							// Bewegungsparameter
							orbiting = true;
						}
					}
					
				}
				// Leaving orbit sets the drift along the circle's tangent at the current palpha,
				// -dir1 sin + dir2 cos, scaled to 5; palpha = 0 gives 5*dir2.
				if(burnb == true && orbiting == true) {			// Einstieg in neue Bahn
					burnb = false;
					orbiting = false;						// neuer Geschwindigkeitsvektor: orbit: dir2,palpha	
					xdrift = cos(palpha + PI/2)*dir1.x * 5 + sin(palpha + PI/2)*dir2.x * 5;
					ydrift = cos(palpha + PI/2)*dir1.y * 5 + sin(palpha + PI/2)*dir2.y * 5;
					zdrift = cos(palpha + PI/2)*dir1.z * 5 + sin(palpha + PI/2)*dir2.z * 5;
				}

				// Button abfragen
				if(enterb == true)
				{
					enterb = false;
					// In orbit the shot direction is dir2 turned by -palpha about dir3, at speed
					// 10; in free flight it is twice the drift, also 10 at speed 5.
					if(orbiting == true) {
						Vektor temp = new Vektor(dir2.x, dir2.y, dir2.z);
						temp.rotate(dir3.x, dir3.y, dir3.z, -palpha);
						double dx = temp.x * 10, dy = temp.y * 10, dz = temp.z * 10;
						newkugel(xpos, ypos, zpos, dx, dy, dz, true);
					}
					else {
						newkugel(xpos, ypos, zpos, xdrift*2, ydrift*2, zdrift*2, true);
					}
				}
				// manueller Drehmodus
				if(mode == 1) {
					if(leftb == true)
					{
						leftb = false;
						alpha += PI/45;
					}
					if(rightb == true)
					{
						rightb = false;
						alpha -= PI/45;		
					}
					if(upb == true)
					{
						upb=false;
						beta += PI/45;		
					}
					if(downb == true)
					{
						downb = false;
						beta -= PI/45;		
					}
				}
				// Rotation in Orbitmodus
				if(mode == 0 && ((leftb == true && orbiting == true) || (rightb == true && orbiting == true))) {
					double mm = sqrt((xpos - planets[pindex].x)*(xpos - planets[pindex].x) + (ypos - planets[pindex].y)*(ypos - planets[pindex].y) + (zpos - planets[pindex].z)*(zpos - planets[pindex].z));
					dir1 = new Vektor( (xpos - planets[pindex].x)/mm, (ypos - planets[pindex].y)/mm, (zpos - planets[pindex].z)/mm);
					double alpha = PI/90;
					if(rightb == true)
						alpha = -alpha;
					leftb = false;
					rightb = false;			
					dir2.rotate(dir3.x, dir3.y, dir3.z, -palpha);
					dir2.rotate(dir1.x, dir1.y, dir1.z, alpha);
					rocket.transform(-xpos, -ypos, -zpos);
					rocket.rotate(xpos - planets[pindex].x, ypos - planets[pindex].y, zpos - planets[pindex].z, alpha);
					rocket.transform(xpos, ypos, zpos);
					double kx,ky,kz;
					kx = dir1.y * dir2.z - dir1.z * dir2.y;
					ky = dir1.z * dir2.x - dir1.x * dir2.z;
					kz = dir1.x * dir2.y - dir1.y * dir2.x;
					double n = sqrt(kx*kx + ky*ky + kz*kz);
					dir3 = new Vektor(kx/n, ky/n, kz/n); 
					// reset palpha, da transform die Position anpaßt !!!
					palpha = 0;
				}
				
				// Gegner und Raketen bewegen
				for(int i=0; i<rv; i++) {
					if(rockets[i] != null) {
						rockets[i].move();
						// Nähe zu einem Planeten setzt den Zähler der Rakete
						for(int j=0; j<pv; j++) {
							if(sqrt((rockets[i].x - planets[j].x)*(rockets[i].x - planets[j].x) + (rockets[i].y - planets[j].y)*(rockets[i].y - planets[j].y) + (rockets[i].z - planets[j].z)*(rockets[i].z - planets[j].z)) < 100+20 && rockets[i].count == 0) {
								rockets[i].count = 30;
							}
						}
						// am Spielfeldrand auch
						if((rockets[i].x < 0 || rockets[i].y < 0 || rockets[i].z < 0 || rockets[i].x > xv || rockets[i].y > yv || rockets[i].z > zv) && rockets[i].count == 0) {
							rockets[i].count = 30;
						}
					}
				}				
				for(int i=0; i<ov; i++) {
					if(cubes[i] != null) {
						cubes[i].move();
						// an Planeten prallen die Cubies ab...
						boolean hit = false;
						for(int j=0; j<pv; j++) {
							if(sqrt((cubes[i].x - planets[j].x)*(cubes[i].x - planets[j].x) + (cubes[i].y - planets[j].y)*(cubes[i].y - planets[j].y) + (cubes[i].z - planets[j].z)*(cubes[i].z - planets[j].z)) < 100+20) {
								hit = true;
								cubes[i].invert();
							}
						}
						// am Spielfeldrand auch
						if((cubes[i].x < 0 || cubes[i].y < 0 || cubes[i].z < 0 || cubes[i].x > xv || cubes[i].y > yv || cubes[i].z > zv) && hit == false) {
							cubes[i].invert();
						}					
					}
				}				

				// Projektile bewegen
				for(int i=0; i<200; i++)
				{
					if(projektils[i] != null)
					{
						projektils[i].move();
						// Projektil kann geloescht werden, wenn außerhalb des Spielfelds oder auf einem Planeten
						if(projektils[i].x < -400 || projektils[i].x > xv + 400 || projektils[i].y < -400 || projektils[i].y > yv + 400 || projektils[i].z < -400 || projektils[i].z > zv + 400)
						{
							eng.remove(projektils[i].g);
							projektils[i] = null;
						}
						for(int j=0; j<pv && projektils[i] != null; j++)
						{
							double ps = sqrt((projektils[i].x - planets[j].x)*(projektils[i].x - planets[j].x) + (projektils[i].y - planets[j].y)*(projektils[i].y - planets[j].y) + (projektils[i].z - planets[j].z)*(projektils[i].z - planets[j].z));
							if(ps < 100)
							{
								eng.remove(projektils[i].g);
								projektils[i] = null;
								break;
							}
						}
						// A shot within 25 of a cube removes both, and break stops at the first
						// cube.
						for(int j=0; j<ov && projektils[i] != null; j++) {
							if(cubes[j] != null && sqrt((projektils[i].x - cubes[j].x)*(projektils[i].x - cubes[j].x) + (projektils[i].y - cubes[j].y)*(projektils[i].y - cubes[j].y) + (projektils[i].z - cubes[j].z)*(projektils[i].z - cubes[j].z)) < 25) {
								eng.remove(projektils[i].g);
								projektils[i] = null;
								eng.remove(cubes[j].g);
								cubes[j] = null;
								
								break;
							}
						}
						// Projektil hat Ziel erreicht, wenn Distanz des Projektils von der Rakete < 30
						if(projektils[i] != null && projektils[i].yours == true) {
							// Once a rocket is hit the slot is null, and the null test in the
							// condition stops the same shot from hitting a second rocket.
							for(int j=0; j<rv; j++) {
								if(rockets[j] != null && projektils[i] != null && sqrt((projektils[i].x - rockets[j].x)*(projektils[i].x - rockets[j].x) + (projektils[i].y - rockets[j].y)*(projektils[i].y - rockets[j].y) + (projektils[i].z - rockets[j].z)*(projektils[i].z - rockets[j].z)) < 30) {
									eng.remove(projektils[i].g);
									projektils[i] = null;
									eng.remove(rockets[j].g);
									rockets[j] = null;
								}
							}
						}
						
						// Treffer durch ein gegnerisches Projektil
						if(projektils[i] != null && projektils[i].yours == false && sqrt((projektils[i].x - xpos)*(projektils[i].x - xpos) + (projektils[i].y - ypos)*(projektils[i].y - ypos) + (projektils[i].z - zpos)*(projektils[i].z - zpos)) < 30) {
							lifes -= 1;
							eng.remove(projektils[i].g);
							projektils[i] = null;
							pindex = (int) (random()*pv);
							pindex = pstart;
							pdistance = 50;
							dir1 = new Vektor(1,0,0);
							dir2 = new Vektor(0,1,0);
							dir3 = new Vektor(0,0,1);
							eng.remove(rocket);
							rocket = ObjectGenerator.getRocket(Color.yellow, Color.orange, Color.yellow);
							xpos = planets[pindex].x + (100 + pdistance) * dir1.x + (100 + pdistance) * dir2.x;
							ypos = planets[pindex].y + (100 + pdistance) * dir1.y + (100 + pdistance) * dir2.y;
							zpos = planets[pindex].z + (100 + pdistance) * dir1.z + (100 + pdistance) * dir2.z;
							rocket.rotate(0,1,0,PI/2);
							rocket.rotate(0,0,1,PI/2);
							rocket.transform(xpos, ypos, zpos);
							eng.add(rocket);
							palpha = 0;							// Bewegungsparameter
							orbiting = true;
						}
					}
				}
				
				// außerhalb des Spielfelds: Leben verloren, Neustart am Startplaneten
				if(xpos < -500 || xpos > xv + 500 || ypos < -500 || ypos > yv + 500 || zpos < -500 || zpos > zv + 500) {
					lifes -= 1;
					pindex = (int) (random()*pv);
					pindex = pstart;
					dir1 = new Vektor(1,0,0);
					dir2 = new Vektor(0,1,0);
					dir3 = new Vektor(0,0,1);
					eng.remove(rocket);
					pdistance = 50;
					rocket = ObjectGenerator.getRocket(Color.yellow, Color.orange, Color.yellow);
					xpos = planets[pindex].x + (100 + pdistance) * dir1.x + (100 + pdistance) * dir2.x;
					ypos = planets[pindex].y + (100 + pdistance) * dir1.y + (100 + pdistance) * dir2.y;
					zpos = planets[pindex].z + (100 + pdistance) * dir1.z + (100 + pdistance) * dir2.z;
					rocket.rotate(0,1,0,PI/2);
					rocket.rotate(0,0,1,PI/2);
					rocket.transform(xpos, ypos, zpos);
					eng.add(rocket);
					palpha = 0;							// Bewegungsparameter
					orbiting = true;
				}
				
				// Gegner schießen zufällig in Flugrichtung
				for(int i=0; i<rv; i++) {
					// Each rocket fires with chance 1 in 50 per frame, along its drift at twice
					// its speed.
					if(rockets[i] != null && (int) (random() * 50) == 0) {
						newkugel(rockets[i].x, rockets[i].y, rockets[i].z, rockets[i].xdrift*2, rockets[i].ydrift*2, rockets[i].zdrift*2, false);
					}
				}

// 3D-Raum aktualisieren:
				Dimension d = this.getSize();
				int x = d.width;
				int y = d.height;
				if(x != ax || y != ay)
				{
					ax = x;
					ay = y;
					eng.setBounds(0, 40, ax, ay-40);
				}
				// Objekte in die Ansicht bringen:
				actpos.x = xpos;
				actpos.y = ypos;
				actpos.z = zpos;
				// rel als pos mit (0,0,0) als Mittelpunkt wird beschrieben
				rel.y = cos(alpha)*sin(beta)*cdist; rel.x = sin(alpha)*sin(beta)*cdist; rel.z = cos(beta)*cdist;
				// Kameraposition
				double xe,ye,ze;
				xe = actpos.x + rel.x;
				ye = actpos.y + rel.y;
				ze = actpos.z + rel.z;
				// The camera transforms are undone in reverse order after the frame, so planets,
				// rockets and projectiles keep world coordinates for the next frame's game logic.
				eng.transform(-xe,-ye,-ze);
				eng.rotLeft(alpha+PI/2);
				double rbeta = PI/2 - beta;
				eng.rotUp(rbeta);

				// Animation starten:
				eng.setOn();
				eng.move();
				eng.repaint();
				Thread.sleep(100);
				// Animation beenden:
				eng.setOff();
				eng.rotUp(-rbeta);
				eng.rotLeft(-alpha-PI/2);
				eng.transform(xe,ye,ze);
				
				// The game is won when every rocket is destroyed while lives remain, and lost at
				// zero lives; cubes do not count. winstatus only changes from 0, so the first
				// result stays.
				if(lifes > 0) {
					boolean rrv = false;
					for(int i=0; i<rv; i++) {
						if(rockets[i] != null)
							rrv = true;
					}
					if(rrv == false && winstatus == 0) {
						winstatus = 1;
					}
				}
				else {
					if(winstatus == 0) {
						winstatus = 2;
					}
				}
				
				if(winstatus == 0)
					eng.setStatus("lifes: "+lifes);
				else if(winstatus == 1)
					eng.setStatus("You have won!");
				else if(winstatus == 2)
					eng.setStatus("You have lost!");
			}
			// Ausnahmen
			catch(Exception e) {e.printStackTrace(System.out);}
		}
	}
	
	/**
	 * Uses the first free slot; when all 200 are taken it picks a random slot, removes that
	 * projectile's graphic and overwrites it. Player shots are blue, enemy shots red, both as
	 * size-5 spheres.
	 */
	public void newkugel(double startx, double starty, double startz, double drx, double dry, double drz, boolean yours) {
		int index = 0;
		for(; index < 200; index++)
			if(projektils[index] == null)
				break;
		if(index == 200) {
			index = (int) (random() * 200);
			eng.remove(projektils[index].g);
		}
		Color c = Color.blue;
		if(yours == false)
			c = Color.red;
		Group kugel = ObjectGenerator.getKugel(c,5);
		kugel.transform(startx,starty,startz);
		projektils[index] = new Projektil(startx,starty,startz,kugel,yours);
		projektils[index].setDrift(drx, dry, drz);
		eng.add(kugel);
	}
	
	/**
	 * Escape leaves the game in mode 1 and sets the burn flag in mode 0. Enter (or 13, carriage
	 * return) fires only while the game runs, Delete switches mode, and '+' and '-' change the
	 * camera distance by 10.
	 */
	public void process(int key)
	{
		if(key==Event.ESCAPE&&mode==1)
		{
			// Clearing running ends the frame loop after the current pass.
			hide();
			Orbit3D.app.panel.show();
			running = false;
		}
		if(key==Event.LEFT)
			leftb = true;
		if(key==Event.RIGHT)
			rightb = true;
		if(key==Event.UP)
			upb = true;
		if(key==Event.DOWN)
			downb = true;
		if((key==Event.ENTER||key==13) && winstatus == 0)
			enterb = true;
		if(key==Event.ESCAPE&&mode==0)
			burnb = true;
		if(key == Event.DELETE) {
			if(mode == 1)
				mode = 0;
			else
				mode = 1;
		}
		if(key == '+')
			cdist += 10;
		if(key == '-')
			cdist -= 10;
	}
	
	private static final long serialVersionUID = -1836776438710867329L;

}
