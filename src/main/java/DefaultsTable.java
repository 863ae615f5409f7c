/**
 * One group of the defaults archive read as a table of int values: pairs of a key byte and an int
 * value, ending with key 0. The scene config stage builds one per group for the definition
 * loaders that take them.
 */
public class DefaultsTable {

   /** The values by key (1..255); 0 where the group gives none. */
   final int[] values = new int[256];

   DefaultsTable(CacheIndex index, int group) {
      byte[] data = index.getFile(group, 749605384);
      if (data != null) {
         RS2Buffer buffer = new RS2Buffer(data);
         while (buffer.position * -543666943 + 5 <= data.length) {
            int key = buffer.readUnsignedByte(-700559597);
            if (key == 0) {
               break;
            }

            this.values[key] = buffer.readInt_(0);
         }
      }
   }

   int getValue(int key) {
      return this.values[key];
   }
}
