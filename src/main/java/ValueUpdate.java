/**
 * Reads an unsigned short value, a discarded unsigned byte and an optional field marked by a 255
 * byte, then hands the value to UpdateTarget.setValue on apply. All three apply variants behave
 * the same.
 */
public class ValueUpdate extends ComponentUpdate {

	int value;

	EventQueueHolder eventQueue;

	@Override
	void decodeLegacy(RS2Buffer buffer) {
		this.value = -917251777 * buffer.readUnsignedShort(-937710807);
		buffer.readUnsignedByte(-700559597);
		// Only a 255 byte means the optional field is absent.
		if (buffer.readUnsignedByte(-700559597) != 255) {
			// step back over the byte just read
			buffer.position -= 1385214721;
			buffer.skipField((byte) 47);
		}

	}

	ValueUpdate(EventQueueHolder queue) {
		this.eventQueue = queue;
		this.value = 917251777;
	}

	@Override
	void apply(UpdateTarget target, int guard) {
		target.setValue(2002425535 * this.value, 812045873);
	}

	@Override
	void decodeVersioned(RS2Buffer buffer, short version) {
		this.value = -917251777 * buffer.readUnsignedShort(-937710807);
		buffer.readUnsignedByte(-700559597);
		if (buffer.readUnsignedByte(-700559597) != 255) {
			// From version 9472 on, a non-255 byte stops decoding with the value already set and
			// the buffer left just past that byte.
			if (version >= 9472) {
				return;
			}

			buffer.position -= 1385214721;
			buffer.skipField((byte) 21);
		}

	}

	@Override
	void decode(RS2Buffer buffer) {
		this.value = -917251777 * buffer.readUnsignedShort(-937710807);
		buffer.readUnsignedByte(-700559597);
		if (buffer.readUnsignedByte(-700559597) != 255) {
			buffer.position -= 1385214721;
			buffer.skipField((byte) 75);
		}

	}

	@Override
	void applyFast(UpdateTarget target) {
		target.setValue(2002425535 * this.value, 812045873);
	}

	@Override
	void applyCopy(UpdateTarget target) {
		target.setValue(2002425535 * this.value, 812045873);
	}
}
