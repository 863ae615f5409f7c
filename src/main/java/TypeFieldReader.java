/**
 * Reads an unsigned short type id followed by a signed byte flag, and on apply passes both to
 * EnumDefinition.setType. All four read methods have the same body. The flag byte always comes
 * after the two id bytes. If apply runs before any read, the constructor's preset id is used with
 * flag 0.
 */
public class TypeFieldReader extends FieldReader {

	int typeId;
	byte flag;
	ScriptSection owner;

	@Override
	void readValue(RS2Buffer buffer, int unused) {
		this.typeId = buffer.readUnsignedShort(-937710807) * -1294581455;
		this.flag = buffer.readByte(841715563);
	}

	@Override
	void readVariantThree(RS2Buffer buffer) {
		this.typeId = buffer.readUnsignedShort(-937710807) * -1294581455;
		this.flag = buffer.readByte(785004201);
	}

	@Override
	void readVariantOne(RS2Buffer buffer) {
		this.typeId = buffer.readUnsignedShort(-937710807) * -1294581455;
		this.flag = buffer.readByte(-498160748);
	}

	TypeFieldReader(ScriptSection owner) {
		this.owner = owner;
		this.typeId = 1294581455;
	}

	@Override
	void readVariantTwo(RS2Buffer buffer) {
		this.typeId = buffer.readUnsignedShort(-937710807) * -1294581455;
		this.flag = buffer.readByte(1938077196);
	}

	@Override
	void applyToDefinition(EnumDefinition definition, int unused) {
		definition.setType(1769437137 * this.typeId, this.flag, (byte) 87);
	}

	@Override
	void applyToDefinition(EnumDefinition definition) {
		definition.setType(1769437137 * this.typeId, this.flag, (byte) 68);
	}
}
