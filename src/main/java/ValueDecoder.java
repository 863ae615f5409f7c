/**
 * Reads a tagged value of an update mask whose kind the packet gave first (the NPC and player
 * attribute masks, EntityRegistry and EntryTable3): the tag, then the value. The layout is the
 * project's own, that of VarTypeList.readEntry: the tag as an unsigned short, a long or a string
 * for those kinds, an int for any other.
 */
public class ValueDecoder {

   IntObjectPair decodeValue(RS2Buffer buffer, ArrayType type, byte unused) {
      int tag = buffer.readUnsignedShort(-937710807);
      Object value;
      if (type == ArrayType.LONG) {
         value = buffer.readLong(0);
      } else if (type == ArrayType.STRING) {
         value = buffer.readString((byte) 0);
      } else {
         value = buffer.readInt_(0);
      }

      return new IntObjectPair(tag, value);
   }
}
