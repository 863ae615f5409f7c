/**
 * Counts, for the model-check loading stage, the groups of an index that are in: loaded, or empty
 * slots with nothing to load. A missing group is requested as it is counted, so repeated calls
 * bring the count up to the group count.
 */
public class CountFlags {

   static int countSetFlags(CacheIndex index, int dummy) {
      int groups = index == null ? -1 : index.getGroupCount(0);
      int count = 0;
      for (int group = 0; group < groups; ++group) {
         if (index.indexData.fileCounts[group] == 0 || index.ensureGroupLoaded(group, (byte) 0)) {
            ++count;
         }
      }

      return count;
   }
}
