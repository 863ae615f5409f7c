/**
 * Reads an unsigned short, an int and two unsigned bytes from an RS2Buffer into offsetA, spanB,
 * countC and countD. It then passes them, each multiplied by a constant, to
 * EnumDefinition.setBitsParam in that order. All four read methods share this layout, and the two
 * apply methods differ only in their last argument.
 */
public class RangeValue extends DefinitionValue {
	int countD;
	int spanB;
	int offsetA;
	int countC;
	ScriptSection section;

	@Override
	void readValues(RS2Buffer buf, int version) {
		// The short comes first in the data; reading the int before it would misplace every later
		// field.
		offsetA = buf.readUnsignedShort(-937710807) * 897915041;
		spanB = buf.readInt_(1094691508) * -1692996085;
		countC = buf.readUnsignedByte(-700559597) * -1508157845;
		countD = buf.readUnsignedByte(-700559597) * 708508037;
	}

	@Override
	void applyTo(EnumDefinition definition) {
		definition.setBitsParam(1607125857 * offsetA, spanB * -818172509,
				-735205821 * countC, countD * 1542985549, -2034600114);
	}

	@Override
	void applyToSlot(EnumDefinition definition, int slot) {
		definition.setBitsParam(1607125857 * offsetA, spanB * -818172509,
				-735205821 * countC, countD * 1542985549, -1564994001);
	}

	@Override
	void readValuesLegacy(RS2Buffer buf) {
		offsetA = buf.readUnsignedShort(-937710807) * 897915041;
		spanB = buf.readInt_(1725454039) * -1692996085;
		countC = buf.readUnsignedByte(-700559597) * -1508157845;
		countD = buf.readUnsignedByte(-700559597) * 708508037;
	}

	@Override
	void readValuesV2(RS2Buffer buf) {
		offsetA = buf.readUnsignedShort(-937710807) * 897915041;
		spanB = buf.readInt_(1486220856) * -1692996085;
		countC = buf.readUnsignedByte(-700559597) * -1508157845;
		countD = buf.readUnsignedByte(-700559597) * 708508037;
	}

	@Override
	void readValuesV3(RS2Buffer buf) {
		offsetA = buf.readUnsignedShort(-937710807) * 897915041;
		spanB = buf.readInt_(-2005536886) * -1692996085;
		countC = buf.readUnsignedByte(-700559597) * -1508157845;
		countD = buf.readUnsignedByte(-700559597) * 708508037;
	}

	RangeValue(ScriptSection section) {
		this.section = section;
		// Only offsetA gets a non-zero preset. The other three fields stay 0 until a read method
		// runs, and any read method overwrites all four.
		offsetA = -897915041;
	}
}
