/**
 * Decodes one enum entry from a buffer and adds it to an EnumDefinition. All four read methods do
 * the same thing. They read an optional long, which is present unless the next byte is 255, then a
 * nullable string and an unsigned short. Both applyToDefinition overloads pass these three values
 * to appendEntryTyped, so a read must come before an apply. When the long is absent, the value set
 * in the constructor is kept.
 */
public class EntryFieldReader extends FieldReader {

	long longValue;
	String stringValue;
	int intValue;
	ScriptSection owner;

	@Override
	void readVariantThree(RS2Buffer buffer) {
		// a leading 255 marks an absent long value
		if (buffer.readUnsignedByte(-700559597) != 255) {
			// The checked byte is the first byte of the long, so the position is moved back and
			// readLong starts at that byte.
			buffer.position -= 1385214721;
			this.longValue = buffer.readLong((byte) 16) * 3751750723941315151L;
		}

		// The string and short are read whether or not the long was present.
		this.stringValue = buffer.readNullableString(-1905085506);
		this.intValue = buffer.readUnsignedShort(-937710807) * -215168321;
	}

	@Override
	void readValue(RS2Buffer buffer, int unused) {
		if (buffer.readUnsignedByte(-700559597) != 255) {
			buffer.position -= 1385214721;
			this.longValue = buffer.readLong((byte) 107) * 3751750723941315151L;
		}

		this.stringValue = buffer.readNullableString(-1930471243);
		this.intValue = buffer.readUnsignedShort(-937710807) * -215168321;
	}

	@Override
	void readVariantTwo(RS2Buffer buffer) {
		if (buffer.readUnsignedByte(-700559597) != 255) {
			buffer.position -= 1385214721;
			this.longValue = buffer.readLong((byte) 56) * 3751750723941315151L;
		}

		this.stringValue = buffer.readNullableString(-1962704045);
		this.intValue = buffer.readUnsignedShort(-937710807) * -215168321;
	}

	@Override
	void readVariantOne(RS2Buffer buffer) {
		if (buffer.readUnsignedByte(-700559597) != 255) {
			buffer.position -= 1385214721;
			this.longValue = buffer.readLong((byte) 46) * 3751750723941315151L;
		}

		this.stringValue = buffer.readNullableString(-1993474547);
		this.intValue = buffer.readUnsignedShort(-937710807) * -215168321;
	}

	@Override
	void applyToDefinition(EnumDefinition definition, int unused) {
		definition.appendEntryTyped(this.longValue * 4119333778895643823L, this.stringValue,
				this.intValue * -1426873025, (byte) 90);
	}

	EntryFieldReader(ScriptSection owner) {
		this.owner = owner;
		this.longValue = -3751750723941315151L;
		this.stringValue = null;
		this.intValue = 0;
	}

	@Override
	void applyToDefinition(EnumDefinition definition) {
		definition.appendEntryTyped(this.longValue * 4119333778895643823L, this.stringValue,
				this.intValue * -1426873025, (byte) 22);
	}
}
