/**
 * Integer noise over the tile grid for the heights of procedurally raised terrain: the same tile
 * always gives the same value, from 0 to 255.
 */
public class HeightNoise {

   HeightNoise() throws Throwable {
      throw new Error();
   }

   /**
    * The noise value of tile (x, y), from 0 to 255.
    */
   public static int hashSeed(int x, int y, int unused) {
      int n = x + y * 57;
      n ^= n << 13;
      int hashed = n * (n * n * 15731 + 789221) + 1376312589 & Integer.MAX_VALUE;
      return hashed >> 19 & 255;
   }
}
