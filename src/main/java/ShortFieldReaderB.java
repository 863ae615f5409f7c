/**
 * Reads an unsigned short position with any of its four read methods. On apply, either overload
 * has the EnumDefinition remove the entry at that position. If apply runs before any read, the
 * constructor's preset value is used.
 */
public class ShortFieldReaderB extends FieldReader {

    ScriptSection owner;
    int index;

   @Override
   void readValue(RS2Buffer buffer, int unused) {
      this.index = buffer.readUnsignedShort(-937710807) * 355059473;
   }

   @Override
   void applyToDefinition(EnumDefinition cacheEntry, int unused) {
      cacheEntry.removeEntryAt(-1729361423 * this.index, -937710807);
   }

   ShortFieldReaderB(ScriptSection owner) {
      this.owner = owner;
      this.index = -355059473;
   }

   @Override
   void readVariantOne(RS2Buffer buffer) {
      this.index = buffer.readUnsignedShort(-937710807) * 355059473;
   }

   @Override
   void readVariantTwo(RS2Buffer buffer) {
      this.index = buffer.readUnsignedShort(-937710807) * 355059473;
   }

   @Override
   void readVariantThree(RS2Buffer buffer) {
      this.index = buffer.readUnsignedShort(-937710807) * 355059473;
   }

   @Override
   void applyToDefinition(EnumDefinition cacheEntry) {
      cacheEntry.removeEntryAt(-1729361423 * this.index, -937710807);
   }

}
