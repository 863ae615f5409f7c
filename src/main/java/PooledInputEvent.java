import java.awt.Point;

/**
 * One pointer event on its way to the server's input batch: where it happened on the screen and,
 * once placed, on the canvas, its click count (-1 for a plain move) and when it happened. Released
 * events go back to a small pool.
 */
public class PooledInputEvent extends PooledNode {

   /** How long an event may wait before it is dropped, in milliseconds. */
   static final long MAX_AGE = 5000L;
   static final PooledInputEvent[] pool = new PooledInputEvent[64];
   static int poolSize;

   int screenX;
   int screenY;
   int x;
   int y;
   int count;
   long time;

   /** A pooled event for a pointer event at that screen position. */
   static synchronized PooledInputEvent obtain(int screenX, int screenY, int count) {
      PooledInputEvent event = poolSize > 0 ? pool[--poolSize] : new PooledInputEvent();
      event.screenX = screenX;
      event.screenY = screenY;
      event.count = count;
      event.time = System.currentTimeMillis();
      return event;
   }

   /** Places the event on the canvas whose top left corner is at origin on the screen. */
   void updatePosition(Point origin, int unused) {
      this.x = this.screenX - origin.x;
      this.y = this.screenY - origin.y;
   }

   boolean isExpired(short unused) {
      return System.currentTimeMillis() - this.time > MAX_AGE;
   }

   int getSizeB(int unused) {
      return this.x;
   }

   int getSizeC(byte unused) {
      return this.y;
   }

   int getCount(int unused) {
      return this.count;
   }

   @Override
   void release(int unused) {
      super.release(unused);
      synchronized (PooledInputEvent.class) {
         if (poolSize < pool.length) {
            pool[poolSize++] = this;
         }
      }
   }
}
