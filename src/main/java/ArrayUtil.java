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
   public int get(int key) {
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
}
