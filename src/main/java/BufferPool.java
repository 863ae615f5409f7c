/**
 * Hands out pooled coordinates: an entity's world position (level, x, y, z) as a Coordinate from
 * Coordinate's pool.
 */
public class BufferPool {

   static Coordinate acquireBuffer(int plane, int x, int y, int z, int dummy) {
      return Coordinate.obtain(plane, x, y, z);
   }
}
