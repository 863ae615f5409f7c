/**
 * Wraps one packed int of flag bits and a slot number, each stored multiplied by a constant. Every
 * reader multiplies packedFlags by -1998914351 first, then either tests one bit, masks out a small
 * field, or hands the product to MapValueType.extractLevel. Many readers are identical apart from
 * an ignored argument. Two static helpers sit alongside: a UTF-8 byte decoder that turns bad input
 * into U+FFFD, and a step that takes a script state's active map cursor and passes its definition
 * and group to WidgetOps.processTarget.
 */
public final class FlagSettings extends LinkableNode {

	public int slotId;
	/**
	 * Shared instance built with flags 0 and slot -1; the product of 0 and any constant is 0, so
	 * every boolean reader returns false on it and getLevel returns 0.
	 */
	static FlagSettings defaultInstance = new FlagSettings(0, -1);
	/**
	 * Set in the constructor as the flags times 2083707953. Every reader multiplies it by
	 * -1998914351 before shifting or masking.
	 */
	public int packedFlags;
	public static final int FLAG_VALUE_2 = 2;
	public static final int FLAG_VALUE_4 = 4;
	public static final int FLAG_VALUE_1 = 1;
	public static final int FLAG_VALUE_16 = 16;
	public static final int FLAG_VALUE_32 = 32;
	public static final int FLAG_VALUE_8 = 8;
	public static final int FLAG_VALUE_64 = 64;

	public final boolean isHighFlagSet() {
		if ((packedFlags * -1998914351 >> 23 & 0x1) != 0) {
			return true;
		}

		return false;
	}

	public final boolean isLowFlagSet(int unused) {
		if ((packedFlags * -1998914351 & 0x1) != 0) {
			return true;
		}

		return false;
	}

	public final boolean isFlagSetAt(int bit, byte unused) {
		// The bit index is offset by one, so bit 0 tests bit 1 of the product, and bit 22 tests
		// bit 23, the same bit isHighFlagSet checks.
		if ((packedFlags * -1998914351 >> bit + 1 & 0x1) != 0) {
			return true;
		}

		return false;
	}

	public final int getBitCount(int unused) {
		// Passes the product to MapValueType.extractLevel. The second argument differs between
		// getBitCount, getBitCountAlt and getBitCountB.
		return MapValueType.extractLevel(packedFlags * -1998914351, -924891778);
	}

	public final int getLevel(int unused) {
		int flags = packedFlags * -1998914351;

		// Three-bit field at bits 18 to 20, range 0 to 7; a product of 0x001C0000 gives 7.
		return (flags >> 18 & 7);
	}

	public final boolean isBit21Set(int unused) {
		if ((packedFlags * -1998914351 >> 21 & 0x1) != 0) {
			return true;
		}

		return false;
	}

	public final boolean isBit22Set(int unused) {
		if ((packedFlags * -1998914351 >> 22 & 0x1) != 0) {
			return true;
		}

		return false;
	}

	public final boolean isHighFlagSetByte(byte unused) {
		if ((packedFlags * -1998914351 >> 23 & 0x1) != 0) {
			return true;
		}
		return false;
	}

	public final boolean isBit21SetNoArg() {
		if ((packedFlags * -1998914351 >> 21 & 0x1) != 0) {
			return true;
		}

		return false;
	}

	public FlagSettings(int flags, int slot) {
		packedFlags = flags * 2083707953;
		slotId = slot * 1930199221;
	}

	public final int getBitCountAlt() {
		return MapValueType.extractLevel(packedFlags * -1998914351, 301654588);
	}

	public final boolean isFlagSetAtAlt(int bit) {
		if ((packedFlags * -1998914351 >> bit + 1 & 0x1) != 0) {
			return true;
		}

		return false;
	}

	public final int getBitCountB() {
		return MapValueType.extractLevel(packedFlags * -1998914351, -817541590);
	}

	public final boolean isBit21SetB() {
		if ((packedFlags * -1998914351 >> 21 & 0x1) != 0) {
			return true;
		}

		return false;
	}

	static final int extractBits11(int value) {
		// Takes the seven bits 11 to 17 of the raw argument, with no multiplier applied; 0x1800
		// gives 3.
		return value >> 11 & 0x7f;
	}

	public final boolean isLowFlagSetA() {
		if ((packedFlags * -1998914351 & 0x1) != 0) {
			return true;
		}

		return false;
	}

	public final boolean isLowFlagSetB() {
		if ((packedFlags * -1998914351 & 0x1) != 0) {
			return true;
		}

		return false;
	}

	public final boolean isLowFlagSetC() {
		if ((packedFlags * -1998914351 & 0x1) != 0) {
			return true;
		}

		return false;
	}

	public final boolean isBit22SetB() {
		if ((packedFlags * -1998914351 >> 22 & 0x1) != 0) {
			return true;
		}

		return false;
	}

	public final int getLevelAlt() {
		return (packedFlags * -1998914351 >> 18 & 7);
	}

	// invalid or overlong sequences, NUL bytes and four-byte sequences all become U+FFFD
	public static String decodeUtf8(byte[] bytes, int offset, int length, int unused) {
		// Each input byte yields at most one char, so length chars always suffice; count tracks
		// how many were filled.
		char[] chars = new char[length];
		int count = 0;
		int pos = offset;

		for (int end = length + offset; pos < end;) {
			// Masked to 0..255 so the range tests below see the unsigned byte value.
			int lead = bytes[pos++] & 0xFF;
			int codePoint;
			if (lead < 128) {
				if (lead == 0) {
					codePoint = 65533;
				} else {
					codePoint = lead;
				}
			} else if (lead < 192) {
				// A stray continuation byte (128 to 191) becomes one replacement char and consumes
				// only itself.
				codePoint = 65533;
			} else if (lead < 224) {
				if (pos < end && (bytes[pos] & 0xC0) == 128) {
					// Five bits come from the lead and six from the continuation; C3 A9 gives
					// 0xE9.
					codePoint = (lead & 0x1F) << 6 | bytes[pos++] & 0x3F;
					// Values below 128 have a one-byte form, so overlong input such as C0 80
					// (giving 0) becomes U+FFFD.
					if (codePoint < 128) {
						codePoint = 65533;
					}
				} else {
					// A truncated or wrong continuation consumes only the lead byte; the following
					// byte is then decoded on its own.
					codePoint = 65533;
				}
			} else if (lead < 240) {
				if (pos + 1 < end && (bytes[pos] & 0xC0) == 128 && (bytes[pos + 1] & 0xC0) == 128) {
					codePoint = (lead & 0xF) << 12 | (bytes[pos++] & 0x3F) << 6 | bytes[pos++] & 0x3F;
					// Three-byte results below 2048 are overlong; E0 80 80 gives 0 and is
					// replaced.
					if (codePoint < 2048) {
						codePoint = 65533;
					}
				} else {
					codePoint = 65533;
				}
			} else if (lead < 248) {
				if (pos + 2 < end && (bytes[pos] & 0xC0) == 128 && (bytes[pos + 1] & 0xC0) == 128 && (bytes[pos + 2] & 0xC0) == 128) {
					codePoint = (lead & 0x7) << 18 | (bytes[pos++] & 0x3F) << 12 | (bytes[pos++] & 0x3F) << 6 | bytes[pos++] & 0x3F;
					if (codePoint >= 65536 && codePoint <= 1114111) {
						codePoint = 65533;
					} else {
						codePoint = 65533;
					}
				} else {
					codePoint = 65533;
				}
			} else {
				// Lead bytes 248 and above start no accepted sequence.
				codePoint = 65533;
			}

			chars[count++] = (char) codePoint;
		}

		return new String(chars, 0, count);
	}

	static final void processActiveTarget(ScriptState state, byte unused) {
		// useSecondary decides which cursor's definition and group are handed on.
		MapCursor target = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition component = target.definition;
		WidgetGroup parent = target.group;
		WidgetOps.processTarget(component, parent, state, -1011907605);
	}
}
