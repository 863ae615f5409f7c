/**
 * The var types of one var domain, by id: what a var store ({@link DataAccessor}) is built over.
 * The fixed-data accessor walks it to learn which vars are kept between sessions.
 */
public abstract class EntryRegistry {

   /** How many var types the domain has (ids 0 to count - 1). */
   public abstract int getEntryCount(byte unused);

   /** The var type with the given id. */
   public abstract CacheEntry getEntry(int id, int unused);
}
