/**
 * Node of a LinkedNodeList: a doubly linked node without key. A node whose prev link is null
 * belongs to no list.
 */
public class LinkableNode {

   public LinkableNode next;

   public LinkableNode prev;

   public LinkableNode() {
   }

   /**
    * Takes the node out of its list and joins its neighbours to each other. A node that is not
    * linked is left as it is.
    */
   public void unlink(int unused) {
      if (this.prev != null) {
         this.prev.next = this.next;
         this.next.prev = this.prev;
         this.next = null;
         this.prev = null;
      }
   }
}
