/**
 * Hands out pooled coordinates: an entity's world position (level, x, y, z) as a Coordinate from
 * Coordinate's pool. Also names the pending client updates (KeyedNode) as the logout reset
 * discards them: their key table and their two queues.
 */
public class BufferPool {

   static Coordinate acquireBuffer(int plane, int x, int y, int z, int dummy) {
      return Coordinate.obtain(plane, x, y, z);
   }

   /** The pending updates by key (KeyedNode.cache). */
   static LinkedNodeTable cache = KeyedNode.cache;

   /** The updates ready now (KeyedNode.activePool). */
   static CircularLinkedList smallPool = KeyedNode.activePool;

   /** The updates due later (KeyedNode.idlePool). */
   static CircularLinkedList largePool = KeyedNode.idlePool;
}
