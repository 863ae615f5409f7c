import java.util.HashMap;

/**
 * The var type definitions of one var domain (player, client, NPC, object or clan vars). The
 * loaders are kept in a map by their domain, the key, so the var bit loader can find the var type
 * that a bit field lives in.
 */
public abstract class VarTypeList extends EntryRegistry {

	/** The var domain whose types this list holds. */
	public Object key;

	/** The var types handed out so far, by id: each id gets one entry. */
	final HashMap<Integer, CacheEntry> entries = new HashMap<>();

	protected VarTypeList(Object key) {
		this.key = key;
	}

	/** How many var types the domain has. */
	public abstract int getCount();

	@Override
	public int getEntryCount(byte unused) {
		return this.getCount();
	}

	/** The var type file of that id, or null when it is missing. */
	public abstract byte[] getData(int id);

	/**
	 * The var type with the given id, made once and then kept. It carries the id and its domain
	 * (the key the var ops find the domain's provider by), and the value kind and lifetime its
	 * var type file holds (CacheEntry.decodeVarType); both stay unset when the file is missing.
	 */
	@Override
	public CacheEntry getEntry(int id, int unused) {
		synchronized(this.entries) {
			CacheEntry entry = this.entries.get(id);
			if (entry == null) {
				entry = new CacheEntry();
				entry.setVarId(id, 0);
				// A domain the tree does not show as a ScriptValueType (VarDomain) has none here.
				entry.setVarType(this.key instanceof ScriptValueType ? (ScriptValueType) this.key : null, null, (byte) 0);
				byte[] data = this.getData(id);
				if (data != null) {
					entry.decodeVarType(data);
				}
				this.entries.put(id, entry);
			}

			return entry;
		}
	}

	// One var's value as the var packet and the saved-vars file carry it (FixedDataAccessor
	// reads at least six bytes an entry). The layout is the project's own: the var id (unsigned
	// short), then the value in the var type's kind: a long (8 bytes), a string (zero-ended) or
	// else an int (4 bytes). A var type whose kind is not decoded counts as an int.

	/** The kind of value var id holds. */
	ArrayType kindOf(int id) {
		TypeKind kind = this.getEntry(id, 0).type;
		ArrayType valueKind = kind == null ? null : kind.getValueClass(0);
		return valueKind == null ? ArrayType.INT : valueKind;
	}

	/** Reads one var: its id as the tag and its value. */
	public IntObjectPair readEntry(RS2Buffer buffer, int unused) {
		int id = buffer.readUnsignedShort(-937710807);
		ArrayType kind = this.kindOf(id);
		Object value;
		if (kind == ArrayType.LONG) {
			value = buffer.readLong(0);
		} else if (kind == ArrayType.STRING) {
			value = buffer.readString((byte)0);
		} else {
			value = buffer.readInt_(0);
		}

		return new IntObjectPair(id, value);
	}

	/** The bytes writeEntry takes for pair. */
	public int measureEntry(IntObjectPair pair, int unused) {
		if (pair.value instanceof Long) {
			return 2 + 8;
		} else if (pair.value instanceof String) {
			return 2 + ((String)pair.value).getBytes(RS2Buffer.CHARSET).length + 1;
		} else {
			return 2 + 4;
		}
	}

	/** Writes one var as readEntry reads it. */
	public void writeEntry(RS2Buffer buffer, IntObjectPair pair, byte unused) {
		buffer.writeShort(pair.tag * -917776691, 0);
		if (pair.value instanceof Long) {
			buffer.writeLong((Long)pair.value);
		} else if (pair.value instanceof String) {
			buffer.putString((String)pair.value, (byte)0);
		} else {
			buffer.writeInt((Integer)pair.value, 0);
		}
	}
}
