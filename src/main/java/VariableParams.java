/**
 * Holds an optional table of keyed int and string values decoded from cache data under opcode 249
 * and answers lookups with a caller-supplied default. The table is created on the first 249 block
 * and later blocks add to it, so entries accumulate across reads. Every getter returns the default
 * when the table was never created or the key is absent. The int getters cast the found node to
 * IntVar and the string getters cast it to ObjectVar, so asking for the wrong kind throws
 * ClassCastException.
 */
public class VariableParams extends CacheEntry {

	LinkedNodeTable variables; // aka params

	/**
	 * Reads opcodes until a zero byte ends the list. Only opcode 249 carries a payload in
	 * parseVariable, so any other nonzero opcode consumes just its own byte, and the next byte is
	 * taken as the next opcode.
	 */
	void readParameters(RS2Buffer buffer, int size, int archiveId) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-700559597);
			if (opcode == 0) {
				break;
			}
			this.parseVariable(buffer, opcode, -1628398721, archiveId);
		}
	}

	void parseVariable(RS2Buffer buffer, int opcode, int unused, int groupId) {
		// Payload: a count byte, then for each entry a flag byte (1 means string), a three-byte
		// key, and either a string or a four-byte int.
		if (249 == opcode) {
			int count = buffer.readUnsignedByte(-700559597);
			if (this.variables == null) {
				// The table is sized from the first block's count only; entries from later blocks
				// go into the same table.
				int capacity = ClientState2.roundUpToPowerOfTwo(count, (byte) -85);
				this.variables = new LinkedNodeTable(capacity);
			}
			for (int index = 0; index < count; index++) {
				boolean isString = buffer.readUnsignedByte(-700559597) == 1;
				int key = buffer.readTriByte(1257686099);
				String stringValue = null;
				int intValue = 0;
				Object value;
				if (isString) {
					stringValue = buffer.readString((byte) -92);
					value = new ObjectVar(stringValue);
				} else {
					intValue = buffer.readInt_(-191478573);
					value = new IntVar(intValue);
				}
				// Each entry is stored under its key; the kind of node stored decides which getter
				// can read it back.
				this.variables.put((Node) value, key);
			}
		}
	}

	public int getIntVariable(int key, int defaultValue, int archiveId) {
		if (this.variables == null) {
			return defaultValue;
		}
		IntVar var = (IntVar) this.variables.findByKey(key);
		// The stored integer is read back through its multiplier; a missing key gives
		// defaultValue.
		return var == null ? defaultValue : var.integer * 442885445;
	}

	public String getObjectVariable(int key, String defaultValue, byte fileId) {
		if (this.variables == null) {
			return defaultValue;
		}
		ObjectVar var = (ObjectVar) this.variables.findByKey(key);
		return (String) (var == null ? defaultValue : var.object);
	}

	public String getStringVariable(int key, String defaultValue) {
		if (this.variables == null) {
			return defaultValue;
		}
		ObjectVar var = (ObjectVar) this.variables.findByKey(key);
		return (String) (var == null ? defaultValue : var.object);
	}

	public int getIntVariableOrDefault(int key, int defaultValue) {
		if (this.variables == null) {
			return defaultValue;
		}
		IntVar var = (IntVar) this.variables.findByKey(key);
		return var == null ? defaultValue : var.integer * 442885445;
	}

	void readVariables(RS2Buffer buffer, int opcode) {
		// Same decoding as parseVariable, for a caller that already holds the opcode.
		if (249 == opcode) {
			int count = buffer.readUnsignedByte(-700559597);
			if (this.variables == null) {
				int var = ClientState2.roundUpToPowerOfTwo(count, (byte) -46);
				this.variables = new LinkedNodeTable(var);
			}
			for (int index = 0; index < count; index++) {
				boolean isString = buffer.readUnsignedByte(-700559597) == 1;
				int key = buffer.readTriByte(2017645302);
				Object value;
				if (isString) {
					value = new ObjectVar(buffer.readString((byte) -12));
				} else {
					value = new IntVar(buffer.readInt_(1553537575));
				}
				this.variables.put((Node) value, key);
			}
		}
	}

	public String getStringParam(int key, String defaultValue) {
		if (this.variables == null) {
			return defaultValue;
		}
		ObjectVar params = (ObjectVar) this.variables.findByKey(key);
		return (String) (params == null ? defaultValue : params.object);
	}

	public String getStringParamOrDefault(int key, String defaultValue) {
		if (this.variables == null) {
			return defaultValue;
		}
		ObjectVar param = (ObjectVar) this.variables.findByKey(key);
		return (String) (param == null ? defaultValue : param.object);
	}

	void readVariablesLegacy(RS2Buffer buffer, int opcode) {
		// Same decoding again; opcodes other than 249 read nothing from buffer.
		if (249 == opcode) {
			int count = buffer.readUnsignedByte(-700559597);
			if (this.variables == null) {
				int var = ClientState2.roundUpToPowerOfTwo(count, (byte) -53);
				this.variables = new LinkedNodeTable(var);
			}
			for (int index = 0; index < count; index++) {
				boolean isString = buffer.readUnsignedByte(-700559597) == 1;
				int key = buffer.readTriByte(-461259259);
				Object value;
				if (isString) {
					value = new ObjectVar(buffer.readString((byte) -55));
				} else {
					value = new IntVar(buffer.readInt_(87299278));
				}
				this.variables.put((Node) value, key);
			}
		}
	}

	public String getStringParamFallback(int key, String fallback) {
		if (this.variables == null) {
			return fallback;
		}
		ObjectVar params = (ObjectVar) this.variables.findByKey(key);
		return (String) (params == null ? fallback : params.object);
	}
}
