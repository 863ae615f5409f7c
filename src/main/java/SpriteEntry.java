/**
 * A var-object type: how many int fields a script's var object carries and how wide each is when
 * the object is written into a packet. Decoded from a count byte, then one byte per field giving
 * its width in bytes (1 to 4).
 */
public class SpriteEntry extends CacheEntry {
   /** The width in bytes of each field, in field order. */
   public int[] fieldWidths = new int[0];

   void decode(RS2Buffer buffer, int dummy) {
      int count = buffer.readUnsignedByte(-700559597);
      this.fieldWidths = new int[count];
      for (int i = 0; i < count; i++) {
         this.fieldWidths[i] = buffer.readUnsignedByte(-700559597);
      }
   }

   /** The number of fields. */
   public int getSize(int dummy) {
      return this.fieldWidths.length;
   }

   /** Writes each value with its field's width. */
   public void encode(RS2Buffer buffer, int[] values, int dummy) {
      for (int i = 0; i < this.fieldWidths.length; i++) {
         int value = values[i];
         switch (this.fieldWidths[i]) {
            case 1:
               buffer.writeByte(value, -765864773);
               break;
            case 2:
               buffer.writeShort(value, 1586057889);
               break;
            case 3:
               buffer.writeMedium(value, 0);
               break;
            default:
               buffer.writeInt(value, 0);
               break;
         }
      }
   }
}
