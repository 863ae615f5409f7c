/**
 * Reads the files of the config archive that the "Loading config" stage opens
 * (SecondaryLookup.lookupIndexB); LookupRegistry keeps it for the rest of the client.
 */
public class LookupLoader {

   /** The archive the files are read from. */
   final CacheIndex index;

   LookupLoader(CacheIndex index) {
      this.index = index;
   }

   /** The bytes of one file, or null while its group is not loaded. */
   byte[] getFile(int groupId, int fileId) {
      return this.index.getFile(groupId, fileId, (byte) 0);
   }
}
