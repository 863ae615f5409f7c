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

   /**
    * Same as appendNode; the request queues use this name.
    */
   public void add(CacheEntry entry, int unused) {
      this.appendNode(entry, unused);
   }

   /**
    * Same as startFromHead.
    */
   public CacheEntry head(int unused) {
      return this.startFromHead(unused);
   }

   /**
    * Same as pollCursorAt.
    */
   public CacheEntry next(int unused) {
      return this.pollCursorAt(unused);
   }

   /**
    * Same as pollFirst.
    */
   public CacheEntry poll(int unused) {
      return this.pollFirst(unused);
   }

   /**
    * The script op that pops a string and an int and pushes them joined; LinkedNodeList holds it.
    */
   static final void concatStringInt(ScriptState state, int unused) {
      LinkedNodeList.concatStringInt(state, unused);
   }

   /**
    * The script op that pushes the shared int; LinkedNodeList holds it.
    */
   static final void pushStaticInt(ScriptState state, int unused) {
      LinkedNodeList.pushStaticInt(state, unused);
   }

   /**
    * Same as pollFirst: takes the head entry out, or returns null when the queue is empty.
    */
   public CacheEntry acquire(int unused) {
      return this.pollFirst(unused);
   }

   /**
    * Same as startFromHead: the first entry, which also starts a walk with next.
    */
   public CacheEntry first(int unused) {
      return this.startFromHead(unused);
   }

   /**
    * Same as clear: takes every entry out of the list.
    */
   public void reset(byte unused) {
      this.clear(unused);
   }
}
