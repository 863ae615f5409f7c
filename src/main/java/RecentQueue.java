/**
 * An input queue that keeps only the newest of a run of like events: addRecent replaces the last
 * event when it was added the same way, so a burst of drags sends one position.
 */
public class RecentQueue extends EventQueue {

   boolean lastRecent;

   @Override
   synchronized void add(PooledNode event, int unused) {
      super.add(event, unused);
      this.lastRecent = false;
   }

   synchronized void addRecent(PooledNode event, int unused) {
      if (this.lastRecent && !this.events.isEmpty()) {
         this.events.removeLast().release(0);
      }

      this.events.addLast(event);
      this.lastRecent = true;
   }
}
