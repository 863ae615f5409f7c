/**
 * The base that the entries of an EntryGroup are built on: for each slot, its transform type and
 * the vertex labels it acts on. Entries that name the same base id share one EntryBase.
 */
public class EntryBase extends Node {

   // The base id; stored multiplied by -381669905, read with 658940175.
   public int index;

   /** The transform type of each slot (0 origin, 1 translate, 2 rotate, 3 scale, 5 alpha). */
   public int[] types;

   /** The labels each slot acts on. */
   public int[][] labels;

   /**
    * Decodes the base: the slot count, then each slot's type, then each slot's label count, then
    * the labels of each slot in turn.
    */
   public EntryBase(int id, byte[] data) {
      this.index = id * -381669905;
      RS2Buffer buffer = new RS2Buffer(data);
      int count = buffer.readUnsignedByte(-700559597);
      this.types = new int[count];
      this.labels = new int[count][];
      for (int slot = 0; slot < count; slot++) {
         this.types[slot] = buffer.readUnsignedByte(-700559597);
      }
      for (int slot = 0; slot < count; slot++) {
         this.labels[slot] = new int[buffer.readUnsignedByte(-700559597)];
      }
      for (int slot = 0; slot < count; slot++) {
         for (int label = 0; label < this.labels[slot].length; label++) {
            this.labels[slot][label] = buffer.readUnsignedByte(-700559597);
         }
      }
   }
}
