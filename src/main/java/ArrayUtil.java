/**
 * A lookup from int keys (the name hashes of an archive's groups or files) to their index in the
 * key array it was built from: an open-addressed table twice the size of the next power of two.
 */
public class ArrayUtil {

   // Pairs of (key, index) per slot; a slot whose index is -1 is empty.
   int[] table;

   /** The archive the array definitions are loaded from, opened by the loading stages. */
   public static CacheIndex arrayUtilIndex;

   public ArrayUtil(int[] keys) {
      int size = 1;
      while (size <= keys.length + (keys.length >> 1)) {
         size <<= 1;
      }
      this.table = new int[size + size];
      for (int i = 0; i < size + size; ++i) {
         this.table[i] = -1;
      }
      for (int index = 0; index < keys.length; ++index) {
         int slot = keys[index] & size - 1;
         while (this.table[slot + slot + 1] != -1) {
            slot = slot + 1 & size - 1;
         }
         this.table[slot + slot] = keys[index];
         this.table[slot + slot + 1] = index;
      }
   }

   /**
    * The index of key in the key array, or -1 when it is not there. With equal keys the first
    * one wins.
    */
   public int find(int key, byte unused) {
      int mask = (this.table.length >> 1) - 1;
      int slot = key & mask;
      while (true) {
         int index = this.table[slot + slot + 1];
         if (index == -1) {
            return -1;
         }
         if (this.table[slot + slot] == key) {
            return index;
         }
         slot = slot + 1 & mask;
      }
   }

   /**
    * Sorts keys[low..high] (both ends included) into ascending order and moves each entry of
    * values with its key.
    */
   public static void sort(int[] keys, Object[] values, int low, int high, int unused) {
      if (low < high) {
         int middle = (low + high) / 2;
         int store = low;
         int pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         Object pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;
         // Keys equal to the pivot go to alternate sides so runs of equal keys stay balanced.
         int tie = pivot == Integer.MAX_VALUE ? 0 : 1;
         for (int i = low; i < high; ++i) {
            if (keys[i] < pivot + (i & tie)) {
               int key = keys[i];
               keys[i] = keys[store];
               keys[store] = key;
               Object value = values[i];
               values[i] = values[store];
               values[store++] = value;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         sort(keys, values, low, store - 1, unused);
         sort(keys, values, store + 1, high, unused);
      }
   }

   // Script op 44: the first commit does not have its body.
   static final void handleOp44(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(44);
   }

   // Script op 170: the first commit does not have its body.
   static final void handleOp170(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(170);
   }

   // Script op 338: the first commit does not have its body.
   static final void handleOp338(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(338);
   }

   // Script op 765: the first commit does not have its body.
   static final void handleOp765(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(765);
   }

   // Component op of script op 8: the first commit has no body for it.
   static final void applyToObject(ObjectDefinition definition, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(8);
   }

   // Component op of script op 302: the first commit has no body for it.
   static final void execute(ObjectDefinition definition, WidgetGroup group, ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(302);
   }
}
