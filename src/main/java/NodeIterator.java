import java.util.Iterator;

/**
 * Walks the nodes of a LinkedNodeList from the first to the last.
 */
public class NodeIterator implements Iterator {

   LinkedNodeList list;

   // The node the next call to next returns.
   LinkableNode cursor;

   // The node next returned last, which remove takes out.
   LinkableNode last;

   public NodeIterator(LinkedNodeList list) {
      this.list = list;
      this.cursor = list.head.next;
   }

   /**
    * The first node of the list, or null when it is empty; next then goes on from it.
    */
   public LinkableNode first(int unused) {
      this.cursor = this.list.head.next;
      return this.next();
   }

   @Override
   public boolean hasNext() {
      return this.cursor != null && this.cursor != this.list.head;
   }

   /**
    * The node after the last one returned, or null at the end of the list.
    */
   @Override
   public LinkableNode next() {
      LinkableNode node = this.cursor;
      if (node == null || node == this.list.head) {
         this.cursor = null;
         this.last = null;
         return null;
      } else {
         this.cursor = node.next;
         this.last = node;
         return node;
      }
   }

   /**
    * Takes the node next returned last out of the list.
    */
   @Override
   public void remove() {
      if (this.last == null) {
         throw new IllegalStateException();
      }

      this.last.unlink(0);
      this.last = null;
   }
}
