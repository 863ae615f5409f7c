/**
 * Counts what the model-check loading stage waits for: the groups of the object definition index,
 * against which that stage counts the ones whose files have arrived.
 */
public class ProgressTrackerB {
   static int getTrackedCount(int ignored) {
      return ObjectDefinition5.objectIndex == null ? 0 : ObjectDefinition5.objectIndex.getGroupCount(0);
   }
}
