/**
 * One entry of an EntryGroup: the slots of its base that it moves and by how much, and what kinds
 * of change it makes (EntryGroup.isAnimated, isTransparent and isMembers answer from these).
 */
public class GroupEntry {

   /** The base the slots belong to. */
   public EnumDefinitionCache base;

   /** The slots the entry changes, in order, and the three values of each. */
   public int[] slots;

   public int[] valuesX;

   public int[] valuesY;

   public int[] valuesZ;

   /** Whether the entry moves vertices (EntryGroup.isAnimated). */
   public boolean animated;

   /** Whether the entry changes transparency (EntryGroup.isTransparent). */
   public boolean transparent;

   /** Whether the entry is for members (EntryGroup.isMembers). */
   public boolean members;

   /**
    * Decodes an entry file. Byte 0 is read by nothing; the base id at offset 1 (an unsigned short,
    * already resolved into base) is where the first commit's EntryGroup.loadEntries reads it. The
    * rest is the project's own layout: the fields in the order they are declared (an int count,
    * then count ints each of slots, valuesX, valuesY and valuesZ, then the three flags as bytes,
    * 1 for true).
    */
   public GroupEntry(byte[] data, EnumDefinitionCache base) {
      this.base = base;
      RS2Buffer buffer = new RS2Buffer(data);
      buffer.position = 3 * 1385214721;
      int count = buffer.readInt(0);
      this.slots = readInts(buffer, count);
      this.valuesX = readInts(buffer, count);
      this.valuesY = readInts(buffer, count);
      this.valuesZ = readInts(buffer, count);
      this.animated = buffer.readUnsignedByte(-700559597) == 1;
      this.transparent = buffer.readUnsignedByte(-700559597) == 1;
      this.members = buffer.readUnsignedByte(-700559597) == 1;
   }

   static int[] readInts(RS2Buffer buffer, int count) {
      int[] values = new int[count];
      for (int index = 0; index < count; index++) {
         values[index] = buffer.readInt(0);
      }
      return values;
   }
}
