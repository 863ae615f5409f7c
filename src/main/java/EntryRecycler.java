/**
 * Returns the entries a SortedEntryList drops to the shared pool.
 */
public class EntryRecycler {

   EntryRecycler() throws Throwable {
      throw new Error();
   }

   /**
    * Gives the entry back to PooledEntry's pool; the same as PooledEntry.release.
    */
   public static void recycle(PooledEntry entry, int unused) {
      PooledEntry.release(entry);
   }
}
