/**
 * A container of entries: parallel arrays of keys and their counts, stored in a node table under
 * its container id (with the sign bit set for the alternate container).
 */
public class EntryNode extends Node {
   /** Every container by its lookup key. */
   static LinkedNodeTable longCache = new LinkedNodeTable(32);
   /** The key held in each slot, -1 where empty. */
   int[] keys = new int[] { -1 };
   /** The count held in each slot. */
   int[] counts = new int[] { 0 };
}
