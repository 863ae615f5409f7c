/**
 * Adds a new entry to an UpdateTarget rather than editing one in place. Decoding reads an optional
 * leading field guarded by a 255 marker byte, then a nullable label, an unsigned short offset, a
 * signed mode byte and one skipped field. Applying builds a fresh RenderHelper from those values
 * and appends it with addEntry. The class also holds static helpers that decode a map region with
 * three extra values, fill a keyed node with two coordinates, and move the login state on from one
 * particular value.
 */
public class SpawnUpdate extends ComponentUpdate {

	int offset;

	byte mode;

	EventQueueHolder eventQueue;

	String label;

	@Override
	void decode(RS2Buffer buffer) {
		// A 255 byte means there is no leading field; any other byte belongs to that field, so the
		// position moves back and the whole field is skipped.
		if (buffer.readUnsignedByte(-700559597) != 255) {
			// step back over the byte just read
			buffer.position -= 1385214721;
			buffer.skipField((byte) 73);
		}

		this.label = buffer.readNullableString(-2004389518);
		this.offset = buffer.readUnsignedShort(-937710807) * -1730645575;
		this.mode = buffer.readByte(1989733503);
		buffer.skipField((byte) 120);
	}

	@Override
	void decodeVersioned(RS2Buffer buffer, short version) {
		if (buffer.readUnsignedByte(-700559597) != 255) {
			// From version 9472 on, a non-255 first byte ends decoding at once, so label, offset
			// and mode keep whatever they held before.
			if (version >= 9472) {
				return;
			}

			buffer.position -= 1385214721;
			buffer.skipField((byte) 81);
		}

		this.label = buffer.readNullableString(-1899841474);
		this.offset = buffer.readUnsignedShort(-937710807) * -1730645575;
		this.mode = buffer.readByte(-1209600605);
		buffer.skipField((byte) 79);
	}

	SpawnUpdate(EventQueueHolder queue) {
		this.eventQueue = queue;
		this.label = null;
	}

	@Override
	void decodeLegacy(RS2Buffer buffer) {
		if (buffer.readUnsignedByte(-700559597) != 255) {
			buffer.position -= 1385214721;
			buffer.skipField((byte) 31);
		}

		this.label = buffer.readNullableString(-2037378002);
		this.offset = buffer.readUnsignedShort(-937710807) * -1730645575;
		this.mode = buffer.readByte(652103441);
		buffer.skipField((byte) 41);
	}

	@Override
	void apply(UpdateTarget target, int guard) {
		// Each apply call appends another entry, so applying the same update twice adds two
		// entries.
		RenderHelper entry = new RenderHelper();
		entry.label = this.label;
		entry.index = this.offset * -1523787043;
		entry.mode = this.mode;
		target.addEntry(entry, -151084344);
	}

	@Override
	void applyFast(UpdateTarget target) {
		RenderHelper entry = new RenderHelper();
		entry.label = this.label;
		entry.index = this.offset * -1523787043;
		entry.mode = this.mode;
		target.addEntry(entry, -151084344);
	}

	@Override
	void applyCopy(UpdateTarget target) {
		RenderHelper entry = new RenderHelper();
		entry.label = this.label;
		entry.index = this.offset * -1523787043;
		entry.mode = this.mode;
		target.addEntry(entry, -151084344);
	}

	public static MapRegionData decodeRegion(RS2Buffer buffer, byte guard) {
		MapRegionData base = DefinitionLoader.readRegion(buffer, 1881519639);
		int first = buffer.readInt_(-53524979);
		int second = buffer.readInt_(1415490557);
		int third = buffer.readLargeSmart(1920731168);
		return new MapRegionDataTwoValue(base.alignment2, base.alignment, base.x * -172504591, -2061965875 * base.originX, base.originY * -1800792699, base.width * -1712086601, base.height * -1466490429, base.depth * 1650239165, base.y * -1349940851, first, second, third);
	}

	static void spawnEffect(int x, int y, int guard) {
		KeyedNode node = DisplayMode2.getOrCreate(15, 0L);
		node.reset((byte) -13);
		node.value = x * -1655449005;
		node.secondValue = y * 1329717343;
	}

	public static void resetServerCounter(int flags) {
		if (LoginHandler.loginState * -126730673 == 108) {
			LoginHandler.loginState = -537205441;
		}

	}
}
