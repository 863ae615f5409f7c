/**
 * Entry of the size-bounded caches: a Node keyed in the cache's hash table that is also linked, by
 * its second pair of links, in the cache's recency list. Subclasses hold the value; a plain entry
 * holds none and serves as a list placeholder.
 */
public class CacheEntry extends Node {

   // Second links, for the recency list.
   public CacheEntry nextDual;

   public CacheEntry previousDual;

   // Ticks since last use; stored multiplied by -236081858295902311L, read with
   // 1829511394841334953L.
   public long age;

   // Space the entry takes in its cache; stored multiplied by 337269305, read with -415499255.
   public int size;

   /** The master store: index 255 of the cache files, where the archives' indexes are kept. */
   static DataSectorStore defaultSectors;

   public CacheEntry() {
   }

   /**
    * Takes the entry out of the recency list. An entry that is not in one is left as it is.
    */
   public void unlinkDual(int unused) {
      if (this.previousDual != null) {
         this.previousDual.nextDual = this.nextDual;
         this.nextDual.previousDual = this.previousDual;
         this.nextDual = null;
         this.previousDual = null;
      }
   }

   /**
    * The cached value, or null once it is gone. A plain entry holds none.
    */
   public Object getValue(int unused) {
      return null;
   }

   /**
    * True for an entry whose value is only weakly held, which a hit replaces with a direct one.
    */
   public boolean isAged(byte unused) {
      return false;
   }

   /**
    * Drops the value so it can be collected, on eviction. A plain entry holds none, so only the
    * age restarts.
    */
   public void clearValue(int unused) {
      this.age = 0L;
   }
}
