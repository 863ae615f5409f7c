/**
 * The cache indexes that every EntryGroup shares: baseIndex holds the frame bases the group files
 * point at. EntryGroup.setStores sets it before any group loads.
 */
public class SharedIndexes {

   /**
    * The index of the frame bases, one single-file group per base id (as the first commit's
    * EntryGroup.loadEntries reads it).
    */
   public static CacheIndex baseIndex;
}
