package unnamed;

/**
 * Simple data class for integer 2D points
 */
public class Point2 {
    /**
     * The coordinates are mutable and default to 0 with the no-argument constructor.
     */
    public int x;
    public int y;

    public Point2() {}
   
    public Point2(int pX, int pY) {
       x = pX;
       y = pY;
    }
}
