/**
 * The cache index the loading stages open for this part of the game.
 */
public class CacheStoreP {
   static CacheIndex cacheStorePIndex;

   /**
    * Quicksorts strings[low..high] by name, as WidgetGroup.sortByName does (nulls last, case
    * ignored); indices[i] moves with strings[i].
    */
   static void sort(String[] strings, int[] indices, int low, int high, byte dummy) {
      if (low < high) {
         int middle = (low + high) / 2;
         int store = low;
         String pivot = strings[middle];
         strings[middle] = strings[high];
         strings[high] = pivot;
         int pivotIndex = indices[middle];
         indices[middle] = indices[high];
         indices[high] = pivotIndex;

         for (int index = low; index < high; ++index) {
            if (WidgetGroup.compareNames(strings[index], pivot) < 0) {
               String string = strings[index];
               strings[index] = strings[store];
               strings[store] = string;
               int value = indices[index];
               indices[index] = indices[store];
               indices[store++] = value;
            }
         }

         strings[high] = strings[store];
         strings[store] = pivot;
         indices[high] = indices[store];
         indices[store] = pivotIndex;
         sort(strings, indices, low, store - 1, dummy);
         sort(strings, indices, store + 1, high, dummy);
      }
   }

   // Script op 72: the first commit does not have its body.
   static final void handleOp72(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(72);
   }

   // Script op 78: the first commit does not have its body.
   static final void handleOp78(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(78);
   }
}
