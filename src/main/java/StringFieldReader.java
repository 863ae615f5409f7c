/**
 * Reads a string followed by a trailing int that is discarded. On apply, the string is stored as
 * the definition's defaultStringValue. All four read methods and both apply overloads behave the
 * same way, and stringValue is null until a read.
 */
public class StringFieldReader extends FieldReader {

    String stringValue;
    ScriptSection owner;

    @Override
    void readValue(RS2Buffer buffer, int unused) {
        this.stringValue = buffer.readString((byte) -35);
        // The trailing int must still be consumed so the next field starts at the right position.
        buffer.readInt_(1371918389);
    }

    @Override
    void applyToDefinition(EnumDefinition cacheEntry) {
        cacheEntry.defaultStringValue = this.stringValue;
    }

    @Override
    void applyToDefinition(EnumDefinition cacheEntry, int unused) {
        cacheEntry.defaultStringValue = this.stringValue;
    }

    @Override
    void readVariantOne(RS2Buffer buffer) {
        this.stringValue = buffer.readString((byte) 79);
        buffer.readInt_(-274480057);
    }

    @Override
    void readVariantTwo(RS2Buffer buffer) {
        this.stringValue = buffer.readString((byte) 31);
        buffer.readInt_(1664650369);
    }

    StringFieldReader(ScriptSection owner) {
        this.owner = owner;
    }

    @Override
    void readVariantThree(RS2Buffer buffer) {
        this.stringValue = buffer.readString((byte) 48);
        buffer.readInt_(538513847);
    }
}
