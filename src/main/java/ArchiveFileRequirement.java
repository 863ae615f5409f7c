/**
 * A loading step that waits on one named group of a cache index, such as "huffman".
 */
public class ArchiveFileRequirement extends ArchiveRequirement {
   String name;

   ArchiveFileRequirement(CacheIndex index, String name) {
      super(index);
      this.name = name;
   }

   /**
    * The progress of the named group only; the rest of the index is not waited on.
    */
   @Override
   int getProgress(int dummy) {
      return this.index.ensureGroupLoadedByName(this.name, (byte) 14) ? 100 : this.index.getFileProgress(this.name);
   }
}
