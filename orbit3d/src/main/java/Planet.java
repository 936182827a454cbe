/**
 * Holds a planet's position together with the model group drawn for it.
 */
class Planet {
	//Klasse, um die Daten der Planeten zu speichern
	double x,y,z;
	Group g;
	public Planet(double x,double y,double z,Group g){
		this.x=x;
		this.y=y;
		this.z=z;
		this.g=g;
	}
}
