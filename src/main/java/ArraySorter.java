/**
 * Sorts parallel arrays by key, moving each value with its key.
 */
public class ArraySorter {
   // The camera's maximum zoom as it was when it was last saved.
   static int savedMaxZoom;

   /**
    * Quicksorts keys[low..high] into ascending order; values[i] moves with keys[i]. The middle
    * element is the pivot. Equal keys keep no particular order.
    */
   static void sort(long[] keys, Object[] values, int low, int high, byte dummy) {
      if (low < high) {
         int middle = (low + high) / 2;
         int store = low;
         long pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         Object pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;

         for (int index = low; index < high; ++index) {
            if (keys[index] < pivot) {
               long key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               Object value = values[index];
               values[index] = values[store];
               values[store++] = value;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         sort(keys, values, low, store - 1, dummy);
         sort(keys, values, store + 1, high, dummy);
      }
   }
}
