/**
 * An entry of a NamedEntryQueue: kept in the queue's list by its second links, with the id the
 * queue orders and compares entries by and the key of the queue it belongs to.
 */
public class QueueEntry extends CacheEntry {

   // Stored multiplied by -930473883, read with 1158601069.
   public int id;

   // The key of the entry's queue, kept apart from the node key; stored multiplied by
   // 7005748171221924817L, read with -602369643771216591L.
   public long key;

   public QueueEntry(int id, long queueKey) {
      this.id = id * -930473883;
      this.key = queueKey * 7005748171221924817L;
   }

   // The name of the entry's group; entries with the same key are told apart by it.
   public String groupName;

   // Set for an entry that gets a group of its own instead of joining a named one.
   public boolean standalone;
}
