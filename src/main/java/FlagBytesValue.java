/**
 * Reads a flag and four signed bytes from an RS2Buffer and copies them into an EnumDefinition's
 * default fields. All four read methods take the same five values in the same order: one unsigned
 * byte that decides enabled, then bytes stored into secondByte, fourthByte, thirdByte and
 * firstByte. Both apply methods write them to defaultByte1 through defaultByte4 in that read
 * order, so the field names do not line up with the target numbers. A static helper stores a
 * scaled key in ModelCache and resets its object cache.
 */
public class FlagBytesValue extends DefinitionValue {
	byte firstByte;
	byte secondByte;
	boolean enabled;
	byte thirdByte;
	byte fourthByte;
	ScriptSection section;

	@Override
	void readValues(RS2Buffer buf, int version) {
		// Only a byte equal to 1 turns the flag on; 0, 2 or 255 all leave it false.
		enabled = buf.readUnsignedByte(-700559597) == 1;
		secondByte = buf.readByte(-437110346);
		fourthByte = buf.readByte(-1226857299);
		thirdByte = buf.readByte(-770113316);
		firstByte = buf.readByte(-167450689);
	}

	@Override
	void readValuesV2(RS2Buffer buf) {
		enabled = buf.readUnsignedByte(-700559597) == 1;
		secondByte = buf.readByte(434896877);
		fourthByte = buf.readByte(-1005260258);
		thirdByte = buf.readByte(-1302966028);
		firstByte = buf.readByte(-1093899660);
	}

	@Override
	void applyToSlot(EnumDefinition definition, int slot) {
		// The slot argument is not consulted, so this overwrites the same fields as applyTo and a
		// later call replaces earlier defaults.
		definition.defaultFlag = enabled;
		definition.defaultByte1 = secondByte;
		definition.defaultByte2 = fourthByte;
		definition.defaultByte3 = thirdByte;
		definition.defaultByte4 = firstByte;
	}

	@Override
	void readValuesLegacy(RS2Buffer buf) {
		enabled = buf.readUnsignedByte(-700559597) == 1;
		secondByte = buf.readByte(832496300);
		fourthByte = buf.readByte(-705069133);
		thirdByte = buf.readByte(-118714673);
		firstByte = buf.readByte(-1272506);
	}

	FlagBytesValue(ScriptSection section) {
		this.section = section;
	}

	@Override
	void readValuesV3(RS2Buffer buf) {
		enabled = buf.readUnsignedByte(-700559597) == 1;
		secondByte = buf.readByte(1537242539);
		fourthByte = buf.readByte(-256205982);
		thirdByte = buf.readByte(853041660);
		firstByte = buf.readByte(-730120127);
	}

	@Override
	void applyTo(EnumDefinition definition) {
		definition.defaultFlag = enabled;
		definition.defaultByte1 = secondByte;
		definition.defaultByte2 = fourthByte;
		definition.defaultByte3 = thirdByte;
		definition.defaultByte4 = firstByte;
	}

	static void setAndNotify(int key, byte flag) {
		ModelCache.cacheKey = key * 1645635627;
		ObjectCache cache = ModelCache.objectCache;
		// The reset runs while holding the monitor of the cache instance read just above, so it is
		// serialised with other code that locks that same object; the key assignment happens
		// before the lock is taken.
		synchronized (cache) {
			ModelCache.objectCache.reset((byte) 49);
		}
	}
}
