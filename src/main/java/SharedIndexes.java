/**
 * The cache indexes that every EntryGroup shares: baseIndex holds the frame bases the group files
 * point at. EntryGroup.setStores sets it before any group loads.
 */
public class SharedIndexes {

   /** The index of the frame bases, one single-file group per base id. */
   public static CacheIndex baseIndex;
}
