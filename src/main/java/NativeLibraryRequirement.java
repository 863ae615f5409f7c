/**
 * A loading step that waits on one native library (belrebex, jaggl, jagdx, sw3d, hw3d, pridalix).
 * The libraries ship with the client, so there is nothing to fetch: the step is complete as soon
 * as it is asked, and it has failed when the library source does not have the library.
 */
public class NativeLibraryRequirement extends ArchiveRequirement {
   final String name;

   NativeLibraryRequirement(String name) {
      super((CacheIndex)null);
      this.name = name;
   }

   @Override
   int getProgress(int dummy) {
      return 100;
   }

   /** True when the library could not be had, so what depends on it is skipped. */
   boolean hasFailed(byte dummy) {
      return !NameListEntry.getSettingsSource(-415672227).hasKey(this.name, (byte)-45);
   }
}
