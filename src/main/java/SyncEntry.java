/**
 * One recorded pointer sample waiting to be sent: where the pointer was (x, y), when (client
 * milliseconds) and how many buttons were down. The sync queues send it as a delta from the
 * previous one and release it afterwards.
 */
public class SyncEntry extends Node {
   int x;
   int y;
   long stamp;
   int count;

   SyncEntry(int x, int y, long stamp, int count) {
      this.x = x;
      this.y = y;
      this.stamp = stamp;
      this.count = count;
   }

   long getStamp(int unused) {
      return this.stamp;
   }

   int getSizeC(byte unused) {
      return this.x;
   }

   int getSizeB(int unused) {
      return this.y;
   }

   int getCount(int unused) {
      return this.count;
   }

   /**
    * A sample recorded before the clock was read takes the current time.
    */
   void update(int unused) {
      if (this.stamp == 0L) {
         this.stamp = SystemClock.getAdjustedTime(unused);
      }
   }

   /**
    * Takes the sample out of its queue.
    */
   void release(int unused) {
      this.unlink(unused);
   }
}
