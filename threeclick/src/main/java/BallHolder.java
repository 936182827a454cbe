/**
 * Keeps balls in an array; add and remove each build a copy one longer or shorter, so remove needs
 * b present.
 */
class BallHolder {

	Ball ball[]=new Ball[0];

	public BallHolder() {}

	public void add(Ball b) {
		int l=ball.length;
		Ball b2[]=new Ball[l+1];
		for(int i=0;i<l;i++) b2[i]=ball[i];
		b2[l]=b;
		ball=b2;
	}

	public void remove(Ball b) {
		int l=ball.length;
		Ball b2[]=new Ball[l-1];
		int j=0;
		for(int i=0;i<l;i++) {
			if(ball[i]!=b) {b2[j]=ball[i];j++;}
		}
		ball=b2;
	}

}
