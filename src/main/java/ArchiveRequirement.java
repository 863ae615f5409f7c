/**
 * A loading step that waits on a whole cache index: its progress is the share of the index's
 * groups that are loaded, from 0 to 100.
 */
public class ArchiveRequirement implements ProgressSource {
   CacheIndex index;

   ArchiveRequirement(CacheIndex index) {
      this.index = index;
   }

   /**
    * 0 while the index table is not available yet; 100 once every group with files is loaded. Each
    * call asks for the groups still missing.
    */
   int getProgress(int dummy) {
      return this.index.loadAllGroups((byte) 0) ? 100 : this.index.getOverallProgress(-1313011683);
   }

   @Override
   public RecordKind getKind() {
      return RecordKind.wholeIndex;
   }

   @Override
   public RecordKind getKindWithArg(byte dummy) {
      return RecordKind.wholeIndex;
   }

   /** The same figure as getProgress, so a stage may hold the requirement as a progress source. */
   @Override
   public int getPercentageClamped(int dummy) {
      return this.getProgress(0);
   }

   @Override
   public int getPercent() {
      return this.getProgress(0);
   }

   @Override
   public int getPercentComplete() {
      return this.getProgress(0);
   }
}
