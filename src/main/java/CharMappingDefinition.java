public class CharMappingDefinition extends CacheEntry {
	public char[] primaryChars;
	public int[] secondaryValues;
	public char[] secondaryChars;
	public int[] primaryValues;
	public String name;

	public int lookupPrimary(char cp) {
		if (primaryValues == null) {
			return -1;
		}
		for (int idx = 0; idx < primaryValues.length; idx++) {
			if (cp == primaryChars[idx]) {
				return primaryValues[idx];
			}
		}
		return -1;
	}

	void readEntries(RS2Buffer in, byte mode) {
		// records are read until opcode 0
		while (true) {
			int type = in.readUnsignedByte(-700559597);
			if (type == 0) {
				if (mode <= 0) {
					break;
				}
				break;
			}
			this.readRecordCore(in, type, 2032134534);
		}
	}

	void markFlagsA() {
		// sets bit 15 on every mapped value
		if (primaryValues != null) {
			for (int i = 0; i < primaryValues.length; i++) {
				primaryValues[i] |= 0x8000;
			}
		}
		if (secondaryValues != null) {
			for (int i = 0; i < secondaryValues.length; i++) {
				secondaryValues[i] |= 0x8000;
			}
		}
	}

	public int lookupSecondary(char cp, short unused) {
		if (secondaryValues == null) {
			return -1;
		}
		for (int idx = 0; idx < secondaryValues.length; idx++) {
			if (secondaryChars[idx] == cp) {
				return secondaryValues[idx];
			}
		}
		return -1;
	}

	public int lookupPrimaryOffset(char cp, int unused) {
		if (primaryValues == null) {
			return -1;
		}
		for (int idx = 0; idx < primaryValues.length; idx++) {
			if (cp == primaryChars[idx]) {
				return primaryValues[idx];
			}
		}
		return -1;
	}

	public int lookupSecondaryPlain(char cp) {
		if (secondaryValues == null) {
			return -1;
		}
		for (int idx = 0; idx < secondaryValues.length; idx++) {
			if (secondaryChars[idx] == cp) {
				return secondaryValues[idx];
			}
		}
		return -1;
	}

	void readEntriesPlain(RS2Buffer in) {
		while (true) {
			int type = in.readUnsignedByte(-700559597);
			if (type == 0) {
				break;
			}
			this.readRecordCore(in, type, 1213573217);
		}
	}

	void readEntriesRaw(RS2Buffer in) {
		while (true) {
			int type = in.readUnsignedByte(-700559597);
			if (type == 0) {
				break;
			}
			this.readRecordCore(in, type, 1869677175);
		}
	}

	void markFlagsB(byte mode) {
		if (primaryValues != null) {
			for (int i = 0; i < primaryValues.length; i++) {
				primaryValues[i] |= 0x8000;
			}
		}
		if (secondaryValues != null) {
			for (int i = 0; i < secondaryValues.length; i++) {
				secondaryValues[i] |= 0x8000;
			}
		}
	}

	void readRecord(RS2Buffer in, int type) {
		if (1 == type) {
			this.name = in.readString((byte) 20);
		} else {
			if (2 == type) {
				int count = in.readUnsignedByte(-700559597);

				this.secondaryValues = new int[count];
				this.secondaryChars = new char[count];
				for (int idx = 0; idx < count; idx++) {
					this.secondaryValues[idx] = in.readUnsignedShort(-937710807);
					byte cpByte = in.readByte(1179546257);
					this.secondaryChars[idx] = cpByte == 0 ? '\u0000'
							: PairListConfig.toCp1252Char(cpByte, 1273822096);
				}
			} else if (3 == type) {
				int count = in.readUnsignedByte(-700559597);

				this.primaryValues = new int[count];
				this.primaryChars = new char[count];
				for (int idx = 0; idx < count; idx++) {
					this.primaryValues[idx] = in.readUnsignedShort(-937710807);
					byte cpByte = in.readByte(-1228781117);
					this.primaryChars[idx] = cpByte == 0 ? '\u0000'
							: PairListConfig.toCp1252Char(cpByte, 2001973685);
				}
			}
		}
	}

	void readRecordAlt(RS2Buffer in, int type) {
		if (1 == type) {
			this.name = in.readString((byte) 34);
		} else {
			if (2 == type) {
				int count = in.readUnsignedByte(-700559597);

				this.secondaryValues = new int[count];
				this.secondaryChars = new char[count];
				for (int idx = 0; idx < count; idx++) {
					this.secondaryValues[idx] = in.readUnsignedShort(-937710807);
					byte cpByte = in.readByte(1829343825);
					this.secondaryChars[idx] = cpByte == 0 ? '\u0000'
							: PairListConfig.toCp1252Char(cpByte, -423601058);
				}
			} else if (3 == type) {
				int count = in.readUnsignedByte(-700559597);

				this.primaryValues = new int[count];
				this.primaryChars = new char[count];
				for (int idx = 0; idx < count; idx++) {
					this.primaryValues[idx] = in.readUnsignedShort(-937710807);
					byte cpByte = in.readByte(-310537558);
					this.primaryChars[idx] = cpByte == 0 ? '\u0000'
							: PairListConfig.toCp1252Char(cpByte, -339847554);
				}
			}
		}
	}

	void readRecordAlt2(RS2Buffer in, int type) {
		if (1 == type) {
			this.name = in.readString((byte) -34);
		} else {
			if (2 == type) {
				int count = in.readUnsignedByte(-700559597);

				this.secondaryValues = new int[count];
				this.secondaryChars = new char[count];
				for (int idx = 0; idx < count; idx++) {
					this.secondaryValues[idx] = in.readUnsignedShort(-937710807);
					byte cpByte = in.readByte(602998190);
					this.secondaryChars[idx] = cpByte == 0 ? '\u0000'
							: PairListConfig.toCp1252Char(cpByte, 1318465155);
				}
			} else if (3 == type) {
				int count = in.readUnsignedByte(-700559597);

				this.primaryValues = new int[count];
				this.primaryChars = new char[count];
				for (int idx = 0; idx < count; idx++) {
					this.primaryValues[idx] = in.readUnsignedShort(-937710807);
					byte cpByte = in.readByte(-1158973460);
					this.primaryChars[idx] = cpByte == 0 ? '\u0000'
							: PairListConfig.toCp1252Char(cpByte, 1720608796);
				}
			}
		}
	}

	void readRecordAlt3(RS2Buffer in, int type) {
		if (1 == type) {
			this.name = in.readString((byte) -56);
		} else {
			if (2 == type) {
				int count = in.readUnsignedByte(-700559597);

				this.secondaryValues = new int[count];
				this.secondaryChars = new char[count];
				for (int idx = 0; idx < count; idx++) {
					this.secondaryValues[idx] = in.readUnsignedShort(-937710807);
					byte cpByte = in.readByte(583716499);
					this.secondaryChars[idx] = cpByte == 0 ? '\u0000'
							: PairListConfig.toCp1252Char(cpByte, 509171798);
				}
			} else if (3 == type) {
				int count = in.readUnsignedByte(-700559597);

				this.primaryValues = new int[count];
				this.primaryChars = new char[count];
				for (int idx = 0; idx < count; idx++) {
					this.primaryValues[idx] = in.readUnsignedShort(-937710807);
					byte cpByte = in.readByte(350889869);
					this.primaryChars[idx] = cpByte == 0 ? '\u0000'
							: PairListConfig.toCp1252Char(cpByte, 977435929);
				}
			}
		}
	}

	public int lookupPrimaryAlt(char cp) {
		if (primaryValues == null) {
			return -1;
		}
		for (int idx = 0; idx < primaryValues.length; idx++) {
			if (cp == primaryChars[idx]) {
				return primaryValues[idx];
			}
		}
		return -1;
	}

	public int lookupPrimaryAlt2(char cp) {
		if (primaryValues == null) {
			return -1;
		}
		for (int idx = 0; idx < primaryValues.length; idx++) {
			if (cp == primaryChars[idx]) {
				return primaryValues[idx];
			}
		}
		return -1;
	}

	void markFlagsC() {
		if (primaryValues != null) {
			for (int i = 0; i < primaryValues.length; i++) {
				primaryValues[i] |= 0x8000;
			}
		}
		if (secondaryValues != null) {
			for (int i = 0; i < secondaryValues.length; i++) {
				secondaryValues[i] |= 0x8000;
			}
		}
	}

	void readRecordCore(RS2Buffer in, int type, int unused) {
		if (1 == type) {
			this.name = in.readString((byte) 82);
		} else {
			if (2 == type) {
				int count = in.readUnsignedByte(-700559597);

				this.secondaryValues = new int[count];
				this.secondaryChars = new char[count];
				for (int idx = 0; idx < count; idx++) {
					this.secondaryValues[idx] = in.readUnsignedShort(-937710807);
					byte cpByte = in.readByte(1429057373);
					this.secondaryChars[idx] = cpByte == 0 ? '\u0000'
							: PairListConfig.toCp1252Char(cpByte, 1678186160);
				}
			} else if (3 == type) {
				int count = in.readUnsignedByte(-700559597);

				this.primaryValues = new int[count];
				this.primaryChars = new char[count];
				for (int idx = 0; idx < count; idx++) {
					this.primaryValues[idx] = in.readUnsignedShort(-937710807);
					byte cpByte = in.readByte(-1251904510);
					this.primaryChars[idx] = cpByte == 0 ? '\u0000'
							: PairListConfig.toCp1252Char(cpByte, 2146193293);
				}
			}
		}
	}

	void markFlagsD() {
		if (primaryValues != null) {
			for (int i = 0; i < primaryValues.length; i++) {
				primaryValues[i] |= 0x8000;
			}
		}
		if (secondaryValues != null) {
			for (int i = 0; i < secondaryValues.length; i++) {
				secondaryValues[i] |= 0x8000;
			}
		}
	}

	void markFlagsE() {
		if (primaryValues != null) {
			for (int i = 0; i < primaryValues.length; i++) {
				primaryValues[i] |= 0x8000;
			}
		}
		if (secondaryValues != null) {
			for (int i = 0; i < secondaryValues.length; i++) {
				secondaryValues[i] |= 0x8000;
			}
		}
	}

	// pushes the counter onto the script's integer stack
	static final void pushStaticInt(ScriptState scriptState, byte param) {
		scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = ScriptRunner.opCount
				* -1033189977;
	}
}
