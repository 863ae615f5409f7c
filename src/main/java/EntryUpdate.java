/**
 * Carries one edit to an entry that already exists in an UpdateTarget. Every decode variant reads
 * the same layout: an unsigned short index, a signed mode byte, an unsigned short amount, one
 * skipped field, then a string label. Every apply variant copies mode, amount and label into
 * target.entries at the stored index.
 */
public class EntryUpdate extends ComponentUpdate {

	int index;

	byte mode;

	int amount;

	String label;

	EventQueueHolder eventQueue;

	@Override
	void decode(RS2Buffer buffer) {
		this.index = buffer.readUnsignedShort(-937710807) * 1371166145;
		this.mode = buffer.readByte(-430768167);
		this.amount = buffer.readUnsignedShort(-937710807) * 1338786389;
		// The skipped field lies between amount and label, so dropping this call would read the
		// label from the wrong bytes.
		buffer.skipField((byte) 5);
		this.label = buffer.readString((byte) -76);
	}

	EntryUpdate(EventQueueHolder queue) {
		this.eventQueue = queue;
		this.index = -1371166145;
	}

	@Override
	void apply(UpdateTarget target, int guard) {
		// The entry must already exist: an index outside target.entries throws, and a null slot
		// fails on the first field write.
		RenderHelper entry = target.entries[this.index * 1776466497];
		entry.mode = this.mode;
		entry.index = 837272289 * this.amount;
		entry.label = this.label;
	}

	@Override
	void decodeLegacy(RS2Buffer buffer) {
		this.index = buffer.readUnsignedShort(-937710807) * 1371166145;
		this.mode = buffer.readByte(-632987432);
		this.amount = buffer.readUnsignedShort(-937710807) * 1338786389;
		buffer.skipField((byte) 90);
		this.label = buffer.readString((byte) 31);
	}

	@Override
	void decodeVersioned(RS2Buffer buffer, short version) {
		this.index = buffer.readUnsignedShort(-937710807) * 1371166145;
		this.mode = buffer.readByte(-53985584);
		this.amount = buffer.readUnsignedShort(-937710807) * 1338786389;
		buffer.skipField((byte) 124);
		this.label = buffer.readString((byte) -46);
	}

	@Override
	void applyFast(UpdateTarget target) {
		RenderHelper entry = target.entries[this.index * 1776466497];
		entry.mode = this.mode;
		entry.index = 837272289 * this.amount;
		entry.label = this.label;
	}

	@Override
	void applyCopy(UpdateTarget target) {
		RenderHelper entry = target.entries[this.index * 1776466497];
		entry.mode = this.mode;
		entry.index = 837272289 * this.amount;
		entry.label = this.label;
	}
}
