/**
 * One value change of a script section: it reads its values from the section's stream and then
 * writes them into an EnumDefinition. The read variants take the same layout; applyTo and
 * applyToSlot make the same change.
 */
public abstract class DefinitionValue extends Node {

   abstract void readValues(RS2Buffer buf, int version);

   abstract void readValuesLegacy(RS2Buffer buf);

   abstract void readValuesV2(RS2Buffer buf);

   abstract void readValuesV3(RS2Buffer buf);

   abstract void applyTo(EnumDefinition definition);

   abstract void applyToSlot(EnumDefinition definition, int slot);
}
