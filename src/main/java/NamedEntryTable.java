/*
 * Holds a header and a growable list of RenderHelper entries decoded from a buffer, and supports
 * label lookups. decode fills the header fields and the entries. The add and remove methods grow,
 * shift or drop the array while keeping count in its scaled form. The label order is computed
 * lazily into sortedIndices and cached, and every add or remove clears that cache so the next
 * request rebuilds it.
 */
import java.util.BitSet;

public class NamedEntryTable extends Node {

	/**
	 * Starts true, so entry names are read whether or not flag bit 2 is set.
	 */
	boolean hasNames = true;
	boolean hasIds;
	long secondLong;
	public String label = null;
	// stored scaled by an obfuscation multiplier; the real value is count * 818958679
	public int count = 0;
	public RenderHelper[] entries;
	public byte firstByte;
	public byte secondByte;
	/**
	 * Positions of the entries in label order, built lazily; null means it must be rebuilt.
	 */
	int[] sortedIndices;

	static {
		new BitSet(65536);
	}

	public NamedEntryTable(RS2Buffer buffer) {
		this.decode(buffer, (byte) -22);
	}

	/**
	 * When the array is absent or full, it grows to the current count plus 5. Then count advances
	 * and the entry is stored at the new count minus one. For example, with count 3 in a length-3
	 * array, the array becomes length 8 and the entry lands at index 3.
	 */
	void addEntry(RenderHelper entry, int unused) {
		if (this.entries == null || this.count * 818958679 >= this.entries.length) {
			this.resizeEntries(5 + this.count * 818958679, 600870888);
		}

		this.entries[((this.count += 511781479) * 818958679 - 1)] = entry;
		this.sortedIndices = null;
	}

	void appendEntry(RenderHelper entry) {
		if (this.entries == null || this.count * 818958679 >= this.entries.length) {
			this.resizeEntries(5 + this.count * 818958679, 600870888);
		}

		this.entries[((this.count += 511781479) * 818958679 - 1)] = entry;
		this.sortedIndices = null;
	}

	/**
	 * capacity must be at least the decoded count, or arraycopy throws. Only the first count slots
	 * are copied; the rest stay null.
	 */
	void resizeEntries(int capacity, int unused) {
		if (this.entries != null) {
			RenderHelper[] resized = new RenderHelper[capacity];
			System.arraycopy(this.entries, 0, resized, 0, this.count * 818958679);
			this.entries = resized;
		} else {
			this.entries = new RenderHelper[capacity];
		}

	}

	void reallocateEntries(int capacity) {
		if (this.entries != null) {
			RenderHelper[] resized = new RenderHelper[capacity];
			System.arraycopy(this.entries, 0, resized, 0, this.count * 818958679);
			this.entries = resized;
		} else {
			this.entries = new RenderHelper[capacity];
		}

	}

	void expandEntries(int capacity) {
		if (this.entries != null) {
			RenderHelper[] resized = new RenderHelper[capacity];
			System.arraycopy(this.entries, 0, resized, 0, this.count * 818958679);
			this.entries = resized;
		} else {
			this.entries = new RenderHelper[capacity];
		}

	}

	/**
	 * Count is lowered first, then the entries after index shift down by one. For count 4 and
	 * index 1, entries 2 and 3 move to 1 and 2, and the old last slot keeps its reference.
	 * Reaching zero drops the array, so the next add allocates one of length 5.
	 */
	void removeEntry(int index, int unused) {
		this.count -= 511781479;
		if (this.count * 818958679 == 0) {
			this.entries = null;
		} else {
			System.arraycopy(this.entries, index + 1, this.entries, index, 818958679 * this.count - index);
		}

		this.sortedIndices = null;
	}

	void removeEntryAt(int index) {
		this.count -= 511781479;
		if (this.count * 818958679 == 0) {
			this.entries = null;
		} else {
			System.arraycopy(this.entries, index + 1, this.entries, index, 818958679 * this.count - index);
		}

		this.sortedIndices = null;
	}

	/**
	 * Copies each entry's label next to its position, then passes both arrays to
	 * StringHasher.sortStrings. The cached array itself is returned, so a caller's changes to it
	 * last until the next add or remove.
	 */
	public int[] computeSortedIndices() {
		if (this.sortedIndices == null) {
			String[] labels = new String[818958679 * this.count];
			this.sortedIndices = new int[this.count * 818958679];

			for (int index = 0; index < 818958679 * this.count; ++index) {
				labels[index] = this.entries[index].label;
				this.sortedIndices[index] = index;
			}

			StringHasher.sortStrings(labels, this.sortedIndices, 264587051);
		}

		return this.sortedIndices;
	}

	public int[] getSortedIndices() {
		if (this.sortedIndices == null) {
			String[] labels = new String[818958679 * this.count];
			this.sortedIndices = new int[this.count * 818958679];

			for (int index = 0; index < 818958679 * this.count; ++index) {
				labels[index] = this.entries[index].label;
				this.sortedIndices[index] = index;
			}

			StringHasher.sortStrings(labels, this.sortedIndices, 264587051);
		}

		return this.sortedIndices;
	}

	public int[] sortedIndexArray() {
		if (this.sortedIndices == null) {
			String[] labels = new String[818958679 * this.count];
			this.sortedIndices = new int[this.count * 818958679];

			for (int index = 0; index < 818958679 * this.count; ++index) {
				labels[index] = this.entries[index].label;
				this.sortedIndices[index] = index;
			}

			StringHasher.sortStrings(labels, this.sortedIndices, 264587051);
		}

		return this.sortedIndices;
	}

	public int[] sortedIndices(byte unused) {
		if (this.sortedIndices == null) {
			String[] labels = new String[818958679 * this.count];
			this.sortedIndices = new int[this.count * 818958679];

			for (int index = 0; index < 818958679 * this.count; ++index) {
				labels[index] = this.entries[index].label;
				this.sortedIndices[index] = index;
			}

			StringHasher.sortStrings(labels, this.sortedIndices, 264587051);
		}

		return this.sortedIndices;
	}

	void appendEntryChecked(RenderHelper entry) {
		if (this.entries == null || this.count * 818958679 >= this.entries.length) {
			this.resizeEntries(5 + this.count * 818958679, 600870888);
		}

		this.entries[((this.count += 511781479) * 818958679 - 1)] = entry;
		this.sortedIndices = null;
	}

	static final void setFlagFromStack(ObjectDefinition widget, WidgetGroup group, ScriptState state,
			int unused) {
		// Pops one int: only the value 1 sets toggleState, and any other value clears it. The
		// widget is invalidated afterwards.
		widget.toggleState = state.intStack[((state.stackPointer -= 98312473) * -937710807)] == 1;
		WidgetUpdater.invalidate(widget, 1613766308);
	}

	void decode(RS2Buffer buffer, byte unused) {
		// flag bits: 1 = entry ids present, 2 = entry names present, 4 = explicit version byte
		int flags = buffer.readUnsignedByte(-700559597);
		if ((flags & 1) != 0) {
			this.hasIds = true;
		}

		if ((flags & 2) != 0) {
			this.hasNames = true;
		}

		// Version stays 2 unless flag bit 4 is set, so the extra per-entry byte (read for version
		// 3 and up) is skipped by default.
		int version = 2;
		if ((flags & 4) != 0) {
			version = buffer.readUnsignedByte(-700559597);
		}

		this.key = buffer.readLong((byte) 96) * -641052250121656953L;
		this.secondLong = buffer.readLong((byte) 119) * -868917023590378539L;
		this.label = buffer.readString((byte) -31);
		// One header byte between the label and the two signed bytes is read and dropped.
		buffer.readUnsignedByte(-700559597);
		this.firstByte = buffer.readByte(-1204138102);
		this.secondByte = buffer.readByte(-504327558);
		int entryCount = buffer.readUnsignedShort(-937710807);
		this.count = entryCount * 511781479;
		// With zero entries no array is allocated, so entries can be null while count is zero.
		if (this.count * 818958679 > 0) {
			this.entries = new RenderHelper[818958679 * this.count];

			for (int index = 0; index < this.count * 818958679; ++index) {
				RenderHelper entry = new RenderHelper();
				if (this.hasIds) {
					// the entry id is read but not kept
					buffer.readLong((byte) 125);
				}

				if (this.hasNames) {
					entry.label = buffer.readString((byte) 110);
				}

				entry.mode = buffer.readByte(241881685);
				entry.index = buffer.readUnsignedShort(-937710807) * 209565365;
				if (version >= 3) {
					buffer.readUnsignedByte(-700559597);
				}

				this.entries[index] = entry;
			}
		}

	}

	/**
	 * A case-insensitive linear search that returns the first matching position, or -1 if none
	 * matches. Every entry within count needs a non-null label.
	 */
	public int indexOf(String target, int unused) {
		for (int index = 0; index < this.count * 818958679; ++index) {
			if (this.entries[index].label.equalsIgnoreCase(target)) {
				return index;
			}
		}

		return -1;
	}

	public int indexOf(String target) {
		for (int index = 0; index < this.count * 818958679; ++index) {
			if (this.entries[index].label.equalsIgnoreCase(target)) {
				return index;
			}
		}

		return -1;
	}

	public int findIndex(String target) {
		for (int index = 0; index < this.count * 818958679; ++index) {
			if (this.entries[index].label.equalsIgnoreCase(target)) {
				return index;
			}
		}

		return -1;
	}

}
