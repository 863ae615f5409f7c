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

   /**
    * The Base64 digit of each char code below 128, or -1 for a char that is not a digit. Both the
    * standard (+ /) and the URL-safe (- _) forms of digits 62 and 63 are accepted.
    */
   static int[] indexTable = new int[128];

   static {
      for (int c = 0; c < indexTable.length; ++c) {
         indexTable[c] = -1;
      }

      for (int digit = 0; digit < 26; ++digit) {
         indexTable['A' + digit] = digit;
         indexTable['a' + digit] = 26 + digit;
      }

      for (int digit = 0; digit < 10; ++digit) {
         indexTable['0' + digit] = 52 + digit;
      }

      indexTable['+'] = indexTable['-'] = 62;
      indexTable['/'] = indexTable['_'] = 63;
   }

   // Script op 406: the first commit does not have its body.
   static final void handleOp406(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(406);
   }

   // Script op 1015: the first commit does not have its body.
   static final void handleOp1015(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(1015);
   }
}
