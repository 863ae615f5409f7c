/**
 * A group of pending updates that share one key: its members in a queue, and how many there are.
 * StateReset re-keys a group by its first member when the client resets.
 */
public class NodeGroup extends Node {

   /** The number of members, stored multiplied by -24100799 and read back with 244043713. */
   public int size;

   public CircularLinkedList members = new CircularLinkedList();

   /** The title of the group, drawn at the top of its submenu. */
   public String label;
}
