/**
 * Sorts the world list (ObjectListManager.objects) by one key and then another.
 */
public class ObjectSorter {

   ObjectSorter() throws Throwable {
      throw new Error();
   }

   /**
    * Sorts objects[low..high] in place (both ends included) by the primary key and, between
    * equal ones, the secondary key (-1 for none), each ascending or descending; a quicksort on
    * ObjectListManager.compareObjectsAlt.
    */
   public static void sortRange(int low, int high, int primaryKey, boolean primaryDescending, int secondaryKey, boolean secondaryDescending, int unused) {
      if (low < high) {
         ObjectEntry[] objects = ObjectListManager.objects;
         int middle = (low + high) / 2;
         ObjectEntry pivot = objects[middle];
         objects[middle] = objects[high];
         objects[high] = pivot;
         int store = low;

         for (int index = low; index < high; ++index) {
            if (ObjectListManager.compareObjectsAlt(objects[index], pivot, primaryKey, primaryDescending, secondaryKey, secondaryDescending) < 0) {
               ObjectEntry swap = objects[index];
               objects[index] = objects[store];
               objects[store++] = swap;
            }
         }

         objects[high] = objects[store];
         objects[store] = pivot;
         sortRange(low, store - 1, primaryKey, primaryDescending, secondaryKey, secondaryDescending, unused);
         sortRange(store + 1, high, primaryKey, primaryDescending, secondaryKey, secondaryDescending, unused);
      }
   }
}
