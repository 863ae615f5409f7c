/**
 * Links a node into a list right after another node of that list.
 */
public class NodeUtil {
   static void insertAfter(Node node, Node after, int ignored) {
      if (node.previous != null) {
         node.unlink(0);
      }
      node.previous = after;
      node.next = after.next;
      node.next.previous = node;
      after.next = node;
   }
}
