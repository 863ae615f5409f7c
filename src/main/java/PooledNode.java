/**
 * A node that goes back to its pool when released instead of being left to the collector.
 */
public class PooledNode extends Node {

   /** Takes the node off any list and makes it free for reuse. */
   void release(int unused) {
      this.unlink(unused);
   }
}
