/**
 * Two node lists that the login screen reset replaces, and the helper that links an item after
 * another in a list.
 */
public class NodeLists {
   static NodeList nodeListB = new NodeList();
   static NodeList nodeListC = new NodeList();

   /**
    * Links item directly after current, in current's list.
    */
   static void insertAfter(PositionNode item, PositionNode current, int unused) {
      if (item.previous != null) {
         item.unlink(unused);
      }
      item.previous = current;
      item.next = current.next;
      item.previous.next = item;
      item.next.previous = item;
   }
}
