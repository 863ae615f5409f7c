/**
 * Carries one edit to an existing entry of an UpdateTarget, like EntryUpdate but with an extra
 * unsigned byte before and after the record, both read and discarded. Each decode variant reads
 * that byte, an unsigned short slot, a signed mode byte, an unsigned short level, one skipped
 * field, a string label and the closing byte. Each apply variant copies mode, level and label into
 * target.entries at the slot.
 */
public class SlotUpdate extends ComponentUpdate {

	public static int counter;

	int slot;

	int level;

	String label;

	EventQueueHolder eventQueue;

	byte mode;

	@Override
	void applyCopy(UpdateTarget target) {
		// The slot must index an existing entry in target.entries; an out-of-range slot throws and
		// nothing is created.
		RenderHelper entry = target.entries[this.slot * -586130709];
		entry.mode = this.mode;
		entry.index = this.level * 277294311;
		entry.label = this.label;
	}

	@Override
	void applyFast(UpdateTarget target) {
		RenderHelper entry = target.entries[this.slot * -586130709];
		entry.mode = this.mode;
		entry.index = this.level * 277294311;
		entry.label = this.label;
	}

	@Override
	void apply(UpdateTarget target, int guard) {
		RenderHelper entry = target.entries[this.slot * -586130709];
		entry.mode = this.mode;
		entry.index = this.level * 277294311;
		entry.label = this.label;
	}

	@Override
	void decodeLegacy(RS2Buffer buffer) {
		buffer.readUnsignedByte(-700559597);
		this.slot = buffer.readUnsignedShort(-937710807) * -1963819581;
		this.mode = buffer.readByte(686816703);
		this.level = buffer.readUnsignedShort(-937710807) * 2117635;
		buffer.skipField((byte) 57);
		this.label = buffer.readString((byte) 33);
		buffer.readUnsignedByte(-700559597);
	}

	@Override
	void decode(RS2Buffer buffer) {
		// Both bracketing bytes must be consumed even though their values are unused, or the next
		// read would start one byte off.
		buffer.readUnsignedByte(-700559597);
		this.slot = buffer.readUnsignedShort(-937710807) * -1963819581;
		this.mode = buffer.readByte(214792041);
		this.level = buffer.readUnsignedShort(-937710807) * 2117635;
		buffer.skipField((byte) 86);
		this.label = buffer.readString((byte) 9);
		buffer.readUnsignedByte(-700559597);
	}

	SlotUpdate(EventQueueHolder queue) {
		this.eventQueue = queue;
		this.slot = 1963819581;
	}

	@Override
	void decodeVersioned(RS2Buffer buffer, short version) {
		buffer.readUnsignedByte(-700559597);
		this.slot = buffer.readUnsignedShort(-937710807) * -1963819581;
		this.mode = buffer.readByte(-161666817);
		this.level = buffer.readUnsignedShort(-937710807) * 2117635;
		buffer.skipField((byte) 55);
		this.label = buffer.readString((byte) 24);
		buffer.readUnsignedByte(-700559597);
	}
}
