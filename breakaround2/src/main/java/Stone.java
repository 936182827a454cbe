/**
 * A brick holding its remaining hit count, zero once destroyed, and its four edges.
 */
class Stone {

    int value;
    Side side1,side2,side3,side4;

    public Stone(int dval,Side dside1,Side dside2,Side dside3,Side dside4) {
        value = dval;
        side1 = dside1;
        side2 = dside2;
        side3 = dside3;
        side4 = dside4;
    }
}
