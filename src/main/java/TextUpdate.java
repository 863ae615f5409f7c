/**
 * Sets an UpdateTarget's text and two byte values from a record whose nullable string decides the
 * rest of the layout. When the string is present, one unsigned byte is read and discarded and two
 * signed bytes follow; otherwise the record ends after the string. All three decode variants
 * match, and so do all three apply variants.
 */
public class TextUpdate extends ComponentUpdate {

	byte secondaryByte;

	String text;

	byte primaryByte;

	EventQueueHolder eventQueue;

	@Override
	void apply(UpdateTarget target, int guard) {
		// The text is always overwritten, even with null, but the two bytes are copied only when
		// text is present, so a null text leaves the target's earlier bytes in place.
		target.text = this.text;
		if (this.text != null) {
			target.primaryByte = this.primaryByte;
			target.secondaryByte = this.secondaryByte;
		}

	}

	@Override
	void decodeVersioned(RS2Buffer buffer, short version) {
		this.text = buffer.readNullableString(-2021199908);
		if (this.text != null) {
			buffer.readUnsignedByte(-700559597);
			this.primaryByte = buffer.readByte(1583486712);
			this.secondaryByte = buffer.readByte(-1144302108);
		}

	}

	@Override
	void applyFast(UpdateTarget target) {
		target.text = this.text;
		if (this.text != null) {
			target.primaryByte = this.primaryByte;
			target.secondaryByte = this.secondaryByte;
		}

	}

	@Override
	void decodeLegacy(RS2Buffer buffer) {
		this.text = buffer.readNullableString(-1980592429);
		if (this.text != null) {
			buffer.readUnsignedByte(-700559597);
			this.primaryByte = buffer.readByte(-902438216);
			this.secondaryByte = buffer.readByte(1958268071);
		}

	}

	@Override
	void decode(RS2Buffer buffer) {
		this.text = buffer.readNullableString(-2139356398);
		if (this.text != null) {
			buffer.readUnsignedByte(-700559597);
			this.primaryByte = buffer.readByte(-1087190684);
			this.secondaryByte = buffer.readByte(113803157);
		}

	}

	@Override
	void applyCopy(UpdateTarget target) {
		target.text = this.text;
		if (this.text != null) {
			target.primaryByte = this.primaryByte;
			target.secondaryByte = this.secondaryByte;
		}

	}

	TextUpdate(EventQueueHolder queue) {
		this.eventQueue = queue;
	}
}
