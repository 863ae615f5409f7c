import java.util.LinkedList;

/**
 * The pointer events waiting to go out in the next input batch, oldest first. Resizing drops
 * the oldest beyond the limit; every event dropped or cleared is released.
 */
public class EventQueue {

   final LinkedList<PooledNode> events = new LinkedList<PooledNode>();

   synchronized void add(PooledNode event, int unused) {
      this.events.addLast(event);
   }

   synchronized void resize(int limit) {
      while (this.events.size() > limit) {
         this.events.removeFirst().release(0);
      }
   }

   synchronized void clear(int unused) {
      while (!this.events.isEmpty()) {
         this.events.removeFirst().release(0);
      }
   }

   synchronized PooledNode poll() {
      return this.events.isEmpty() ? null : this.events.removeFirst();
   }

   synchronized int size() {
      return this.events.size();
   }
}
