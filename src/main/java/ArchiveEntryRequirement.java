/**
 * A loading step that waits on one named entry of a cache index, such as "details".
 */
public class ArchiveEntryRequirement extends ArchiveRequirement {
   String name;

   ArchiveEntryRequirement(CacheIndex index, String name) {
      super(index);
      this.name = name;
   }

   /**
    * The progress of the named entry's group only.
    */
   @Override
   int getProgress(int dummy) {
      return this.index.ensureGroupLoadedByName(this.name, (byte) 14) ? 100 : this.index.getGroupProgressByName(this.name, (byte) 44);
   }
}
