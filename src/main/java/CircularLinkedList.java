/**
 * Circular queue of CacheEntry nodes joined by their second (dual) links around a sentinel, so an
 * entry can sit in a hash table by its first links and in one of these queues at the same time.
 * The caches keep their recency order in one; the resource loader and the request queues keep
 * their requests in them. cursor holds the position of a stepwise walk.
 */
public class CircularLinkedList {

   // Sentinel of the ring; an empty queue links it to itself.
   public CacheEntry sentinel = new CacheEntry();
   CacheEntry cursor;

   public CircularLinkedList() {
      this.sentinel.nextDual = this.sentinel;
      this.sentinel.previousDual = this.sentinel;
   }

   /**
    * Puts the entry at the tail. An entry already in a queue is taken out of it first.
    */
   public void appendNode(CacheEntry entry, int unused) {
      if (entry.previousDual != null) {
         entry.unlinkDual(-1882977104);
      }

      entry.previousDual = this.sentinel.previousDual;
      entry.nextDual = this.sentinel;
      entry.previousDual.nextDual = entry;
      entry.nextDual.previousDual = entry;
   }

   /**
    * Takes the head entry out and returns it, or null when the queue is empty.
    */
   public CacheEntry pollFirst(int unused) {
      CacheEntry entry = this.sentinel.nextDual;
      if (entry == this.sentinel) {
         return null;
      } else {
         entry.unlinkDual(-1882977104);
         return entry;
      }
   }

   /**
    * Starts a walk: returns the head entry, or null when the queue is empty. The cursor moves past
    * the entry returned, so unlinking it does not break the walk.
    */
   public CacheEntry startFromHead(int unused) {
      CacheEntry entry = this.sentinel.nextDual;
      if (entry == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = entry.nextDual;
         return entry;
      }
   }

   /**
    * Returns the entry at the cursor and advances, or null once the walk is back at the sentinel.
    */
   public CacheEntry pollCursorAt(int unused) {
      CacheEntry entry = this.cursor;
      if (entry == null || entry == this.sentinel) {
         this.cursor = null;
         return null;
      } else {
         this.cursor = entry.nextDual;
         return entry;
      }
   }

   /**
    * Walks the whole ring, so the cost grows with the length.
    */
   public int size(int unused) {
      int count = 0;

      for (CacheEntry entry = this.sentinel.nextDual; entry != this.sentinel; entry = entry.nextDual) {
         ++count;
      }

      return count;
   }

   /**
    * Unlinks every entry, leaving the queue empty.
    */
   public void clear(byte unused) {
      while (true) {
         CacheEntry entry = this.sentinel.nextDual;
         if (entry == this.sentinel) {
            this.cursor = null;
            return;
         }

         entry.unlinkDual(-1882977104);
      }
   }
}
