/**
 * One value change of a script section: it reads its values from the section's stream and then
 * writes them into an EnumDefinition. The read variants take the same layout; applyTo and
 * applyToSlot make the same change. It is a FieldReader (the section's other changes, such as
 * EntryFieldReader, extend that class directly): ScriptSection reads and applies every change
 * through FieldReader, whose methods here go on to this class's names.
 */
public abstract class DefinitionValue extends FieldReader {

   abstract void readValues(RS2Buffer buf, int version);

   abstract void readValuesLegacy(RS2Buffer buf);

   abstract void readValuesV2(RS2Buffer buf);

   abstract void readValuesV3(RS2Buffer buf);

   abstract void applyTo(EnumDefinition definition);

   abstract void applyToSlot(EnumDefinition definition, int slot);

   @Override
   void readValue(RS2Buffer buffer, int unused) {
      this.readValues(buffer, unused);
   }

   @Override
   void readVariantOne(RS2Buffer buffer) {
      this.readValuesLegacy(buffer);
   }

   @Override
   void readVariantTwo(RS2Buffer buffer) {
      this.readValuesV2(buffer);
   }

   @Override
   void readVariantThree(RS2Buffer buffer) {
      this.readValuesV3(buffer);
   }

   @Override
   void applyToDefinition(EnumDefinition definition) {
      this.applyTo(definition);
   }

   @Override
   void applyToDefinition(EnumDefinition definition, int unused) {
      this.applyToSlot(definition, unused);
   }
}
