import java.util.Iterator;

/**
 * Marks interface components to be laid out and drawn again, and walks the nodes of a list from
 * the first to the last.
 */
public class WidgetUpdater implements Iterator {

   NodeList list;

   // The node the next call to next returns.
   Node cursor;

   // The node next returned last, which remove takes out.
   Node last;

   public WidgetUpdater(NodeList list) {
      this.list = list;
      this.cursor = list.head.next;
   }

   @Override
   public boolean hasNext() {
      return this.cursor != null && this.cursor != this.list.head;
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

   /**
    * Walks list from now on, from its first node.
    */
   public void reset(NodeList list, byte unused) {
      this.list = list;
      this.cursor = list.head.next;
      this.last = null;
   }

   /**
    * The first node of the list, or null when it is empty; next then goes on from it.
    */
   public Node first(int unused) {
      this.cursor = this.list.head.next;
      return this.next();
   }

   /**
    * The node after the last one returned, or null at the end of the list.
    */
   @Override
   public Node next() {
      Node node = this.cursor;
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
    * Sets the component's dirty flag so the next frame lays it out and draws it again. A null
    * component is ignored.
    */
   public static void invalidate(ObjectDefinition component, int unused) {
      if (component != null) {
         component.dirty = true;
      }
   }

   /** The same for a component given by its id (group << 16 | child). */
   public static void refreshWidget(int componentId, int unused) {
      invalidate(ComponentScripts.getWidget(componentId, unused), unused);
   }
}
