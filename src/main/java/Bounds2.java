/**
 * Holds minimum and maximum X and Y as four integers.
 */
public class Bounds2 {

   int minX;
   int minY;
   int maxX;
   int maxY;
}
