/**
 * Two corners of a rectangle (x1, y1) and (x2, y2), taken from a small pool so that the renderers
 * do not allocate one per use. A finished one goes back with {@link #release()}.
 */
public class PooledCoords {
   /** The free instances; poolSize of them (times 1988863633) are valid. */
   static PooledCoords[] pool = new PooledCoords[16];
   static int poolSize;

   public int x1;
   public int y1;
   public int x2;
   public int y2;

   public PooledCoords(int x1, int y1, int x2, int y2) {
      this.setCoords(x1, y1, x2, y2, (short)0);
   }

   public void setCoords(int x1, int y1, int x2, int y2, short dummy) {
      this.x1 = x1;
      this.y1 = y1;
      this.x2 = x2;
      this.y2 = y2;
   }

   /** Gives this instance back to the pool, unless the pool is full. */
   public void release() {
      synchronized(pool) {
         if(poolSize * 1648679537 < pool.length) {
            pool[poolSize * 1648679537] = this;
            poolSize += 1988863633;
         }
      }

   }
}
