class Rocket {
	double x,y,z;//Koordinaten von Rakete
	double xdrift,ydrift,zdrift;//Driftwerte der Rakete
	Group g;//Modell
	int count;
	double bx;
	public Rocket(double x,double y,double z,Group g){
		this.x=x;
		this.y=y;
		this.z=z;
		this.g=g;
	}
	public void setDrift(double xdrift,double ydrift,double zdrift){
		//Setzen der Driftwerte
		this.xdrift=xdrift;
		this.ydrift=ydrift;
		this.zdrift=zdrift;
	}
	public void transform(double x,double y,double z){
		//Verschieben der Rakete
		this.x+=x;
		this.y+=y;
		this.z+=z;
	}
	/**
	 * While count is above 0 each call turns the model by PI/30 about the rocket's position, so 30
	 * calls make a half turn.
	 */
	public void move(){
		//Bewegen der Rakete
		if (count==0){
			//Vorwärtsbewegung
			this.x+=xdrift;
			this.y+=ydrift;
			this.z+=zdrift;
			g.transform(xdrift,ydrift,zdrift);
			return;
		}
		//Umkehrbewegung
		double x,y,z;
		// The axis is perpendicular to the drift: (1,1,z) with zdrift not 0, else (1,y,1) with
		// ydrift not 0, else (x,1,1).
		x=1;
		y=1;
		z=(-xdrift-ydrift)/zdrift;
		if (zdrift==0){
			z=1;
			x=1;
			y=(-zdrift-xdrift)/ydrift;
			if (ydrift==0){
				y=1;
				z=1;
				x=(-zdrift-ydrift)/xdrift;
			}
		}
		// Moving to the origin first makes the rotation happen about the rocket itself.
		g.transform(-this.x,-this.y,-this.z);
		g.rotate(x,y,z,Math.PI/30);
		g.transform(this.x,this.y,this.z);
		count--;
		// The reversed drift is applied in this same call, so no frame is spent standing still.
		if (count==0){
			//Umkehrbewegung fertig
			//nun Vorwärtsbewegung in Gegenrichtung
			xdrift=-xdrift;
			ydrift=-ydrift;
			zdrift=-zdrift;
			g.transform(xdrift,ydrift,zdrift);
			this.x+=xdrift;
			this.y+=ydrift;
			this.z+=zdrift;
		}
	}
	public void invert(){
		//Vorbereitung der Umkehrbewegung
		xdrift=-xdrift;
		ydrift=-ydrift;
		zdrift=-zdrift;
		g.transform(-this.x,-this.y,-this.z);
		g.rotLeft(Math.PI);
		g.transform(this.x,this.y,this.z);
	}
}
