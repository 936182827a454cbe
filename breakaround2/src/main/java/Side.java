class Side {

    double x1,x2,y1,y2;
    Stone stone;

    public Side(double xpos1,double ypos1,double xpos2,double ypos2) {
        x1 = xpos1;
        y1 = ypos1;
        x2 = xpos2;
        y2 = ypos2;
    }

    public Side(double xpos1,double ypos1,double xpos2,double ypos2,Stone dstone) {
        x1 = xpos1;
        y1 = ypos1;
        x2 = xpos2;
        y2 = ypos2;
        stone = dstone;
    }

    /**
     * Returns a perpendicular direction from (x1,y1), not unit length: (1, -xd/yd) has zero dot
     * product with the side. Horizontal sides use (0,1); (20,0)-(20,20) gives (1,0).
     */
    public Side getNormal() {
        double xd,yd,xd2,yd2;

        xd = x2 - x1;
        yd = y2 - y1;
        if(yd!=0) {
            xd2 = 1;
            yd2 = -xd/yd;
        } else {
            xd2 = 0;
            yd2 = 1;
        }

        return new Side(x1,y1,x1+xd2,y1+yd2);
    }
    
    /**
     * Returns x and y with point - (x1,y1) = x*(this side) + y*(patha direction), or (-1,-1) when
     * the two directions are parallel or zero.
     */
    public Point getCoord(Point point, Side patha) {
        // express point - (x1,y1) as a combination of this side and patha
        double a[][] = new double[3][2];

        a[0][0] = x2 - x1;
        a[0][1] = y2 - y1;
        a[1][0] = patha.x2 - patha.x1;
        a[1][1] = patha.y2 - patha.y1;
        a[2][0] = point.x - x1;
        a[2][1] = point.y - y1;

        // swap coordinates so the first pivot is non-zero
        if(a[0][0]==0) {
            double b[][] = new double[3][2];
            b[0][0] = a[0][1];
            b[0][1] = a[0][0];
            b[1][0] = a[1][1];
            b[1][1] = a[1][0];
            b[2][0] = a[2][1];
            b[2][1] = a[2][0];
            a = b;
        }

        // Both components zero means a zero-length side.
        if(a[0][0]==0) return new Point(-1,-1,-1,-1,null);
        double invdiv = a[0][1]/a[0][0];

        // eliminate the first pivot from the second row
        a[0][1] -= invdiv*a[0][0];
        a[1][1] -= invdiv*a[1][0];
        a[2][1] -= invdiv*a[2][0];
        if(a[1][1]==0) return new Point(-1,-1,-1,-1,null);

        // solve for the patha coefficient
        double fy = a[2][1]/a[1][1];
        // back-substitute for the coefficient of this side
        double fx = (a[2][0]-(a[1][0]*fy)) / a[0][0];
        return new Point(fx,fy);
    }

    /**
     * Solves (x1,y1) + r*(this side) = patha start + s*(patha). The result holds the crossing
     * point, r and s, and this side as target; parallel lines give -1s.
     */
    public Point cut(Side patha) {
        // intersect this side with patha
        double a[][] = new double[3][2];

        a[0][0] = x2 - x1;
        a[0][1] = y2 - y1;
        a[1][0] = -(patha.x2 - patha.x1);
        a[1][1] = -(patha.y2 - patha.y1);
        a[2][0] = -x1 + patha.x1;
        a[2][1] = -y1 + patha.y1;

        // swap coordinates so the first pivot is non-zero
        if(a[0][0]==0) {
            double b[][] = new double[3][2];
            b[0][0] = a[0][1];
            b[0][1] = a[0][0];
            b[1][0] = a[1][1];
            b[1][1] = a[1][0];
            b[2][0] = a[2][1];
            b[2][1] = a[2][0];
            a = b;
        }

        if(a[0][0]==0) return new Point(-1,-1,-1,-1,null);
        double invdiv = a[0][1]/a[0][0];

        // eliminate the first pivot from the second row
        a[0][1] -= invdiv*a[0][0];
        a[1][1] -= invdiv*a[1][0];
        a[2][1] -= invdiv*a[2][0];
        if(a[1][1]==0) return new Point(-1,-1,-1,-1,null);

        // solve for the parameter along patha
        double fy = a[2][1]/a[1][1];
        // back-substitute for the parameter along this side
        double fx = (a[2][0]-(a[1][0]*fy)) / a[0][0];
        return new Point(x1+fx*(x2-x1),y1+fx*(y2-y1),fx,fy,this);
    }
}
