/*
 * Maps keys by identity to HashedWeakReference entries in a chained hash table whose length starts
 * at 16 and only doubles. Each entry is built with referenceQueue, and put, store, remove and
 * getValues first run expungeStaleEntries to unlink entries the collector has cleared. Inserts
 * grow the table once the entry count reaches its length. The short wrappers forward to put or
 * remove.
 */
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;

public final class WeakValueMap {

	ReferenceQueue referenceQueue = new ReferenceQueue();
	/**
	 * The length stays a power of two, which hash & (length - 1) relies on to pick a bucket.
	 */
	HashedWeakReference[] table = new HashedWeakReference[16];
	// stored encoded: size * 1328878337 is the entry count
	int size;
	public static client clientInstance;

	/**
	 * Polls the queue until it is empty and unlinks each reference, either as its bucket head or
	 * after its predecessor; a reference already taken out by remove is not found, so the count is
	 * not lowered twice.
	 */
	void expungeStaleEntriesLater() {
		for (HashedWeakReference ref = (HashedWeakReference) referenceQueue.poll(); ref != null; ref = (HashedWeakReference)referenceQueue.poll()) {
			int index = ref.hash * -1077508375 & table.length - 1;
			HashedWeakReference current = table[index];
			if(current == ref) {
				table[index] = ref.next;
				size -= -986452735;
			} else {
				while(current != null && current.next != ref) {
					current = current.next;
				}

				if(current != null) {
					current.next = ref.next;
					size -= -986452735;
				}
			}
		}
	}

	/**
	 * Adds an entry only when no live entry in the bucket has get() == key; an existing key keeps
	 * its old entry and value is dropped. A null key throws NullPointerException before the table
	 * is touched.
	 */
	public void put(Object key, Object value, int unused) {
		if(key == null) {
			throw new NullPointerException();
		} else {
			// Expunging first keeps the count checked below to entries actually in the table.
			expungeStaleEntries(-335577967);
			int hash = System.identityHashCode(key);
			int index = hash & table.length - 1;
			HashedWeakReference first = table[index];

			if(first != null) {
				for (HashedWeakReference current = first; current.get() != key; current = current.next) {
					if(current.next == null) {
						current.next = new HashedWeakReference(key, referenceQueue, hash, value);
						size -= 986452735;
						// With 16 buckets, adding the 16th entry makes the count 16, at least the
						// length, so the table grows to 32.
						if(1328878337 * size >= table.length) {
							resize(-875927841);
						}
						return;
					}
				}
			} else {
				table[index] = new HashedWeakReference(key, referenceQueue, hash, value);
				size -= 986452735;
				if(size * 1328878337 >= table.length) {
					resize(-875927841);
				}
			}
		}
	}

	/**
	 * Rehashes exactly as resize(int) does.
	 */
	void resize() {
		HashedWeakReference[] oldTable = table;
		table = new HashedWeakReference[oldTable.length * 2];
		HashedWeakReference[] entries = oldTable;
		int other = oldTable.length;

		for(int bucket = 0; bucket < other; ++bucket) {
			HashedWeakReference current;
			// next is saved first because pushing the node onto its new bucket head overwrites it;
			// chains come out reversed.
			for(HashedWeakReference current0 = entries[bucket]; current0 != null; current0 = current) {
				current = current0.next;
				int hash = -1077508375 * current0.hash & table.length - 1;
				current0.next = table[hash];
				table[hash] = current0;
			}
		}

	}

	/**
	 * Collects, in bucket order, each referent get() still returns, the same object put and remove
	 * compare with key, skipping ones cleared but not yet expunged.
	 */
	public ArrayList getValues(short unused) {
		expungeStaleEntries(-335577967);
		ArrayList valueList = new ArrayList(size * 1328878337);
		HashedWeakReference[] entries = table;
		int count = entries.length;

		for(int bucket = 0; bucket < count; ++bucket) {
			HashedWeakReference entry;
			for(HashedWeakReference value = entries[bucket]; value != null; value = entry) {
				Object val = value.get();
				if(val != null) {
					valueList.add(val);
				}
				entry = value.next;
			}
		}

		return valueList;
	}

	/**
	 * Doubles the table and relinks every existing node into its bucket under the new mask.
	 */
	void resize(int unused) {
		HashedWeakReference[] oldTable = table;
		table = new HashedWeakReference[oldTable.length * 2];
		HashedWeakReference[] i = oldTable;
		int v = i.length;

		for (int bucket = 0; bucket < v; ++bucket) {
			HashedWeakReference curr = i[bucket];

			while(curr != null) {
				HashedWeakReference nextN = curr.next;
				int index = -1077508375 * curr.hash & table.length - 1;
				curr.next = table[index];
				table[index] = curr;
				curr = nextN;
			}
		}

	}

	/**
	 * Unlinks the live entry whose get() is key, as the head or by walking with previous; an
	 * absent key leaves table and count unchanged.
	 */
	public void remove(Object key) {
		if (key == null)
			throw new NullPointerException();
		expungeStaleEntries(-335577967);
		int hash = System.identityHashCode(key);
		int index = hash & (table.length - 1);
		HashedWeakReference current = table[index];
		if (current != null) {
			if (current.get() != key) {
				HashedWeakReference previous = current;
				current = current.next;
				for (;;) {
					if (current == null)
						return;
					if (current.get() == key)
						break;
					previous = current;
					current = current.next;
				}
				previous.next = current.next;
				size -= -986452735;
			} else {
				table[index] = current.next;
				size -= -986452735;
			}
		}
	}

	void expungeStaleEntries(int unused) {
		for(HashedWeakReference ref = (HashedWeakReference) referenceQueue.poll(); ref != null; ref = (HashedWeakReference)referenceQueue.poll()) {
			int index = ref.hash * -1077508375 & table.length - 1;
			HashedWeakReference current = table[index];
			if(current == ref) {
				table[index] = ref.next;
				size -= -986452735;
			} else {
				while(current != null && current.next != ref) {
					current = current.next;
				}

				if(current != null) {
					current.next = ref.next;
					size -= -986452735;
				}
			}
		}

	}

	/**
	 * Same insertion as put: a new entry only when key is absent, then growth once the count
	 * reaches the length.
	 */
	public void store(Object key, Object value) {
		if(key == null) {
			throw new NullPointerException();
		} else {
			expungeStaleEntries(-335577967);
			int hash = System.identityHashCode(key);
			int bucketIndex = hash & table.length - 1;
			HashedWeakReference head = table[bucketIndex];

			if(head != null) {
				for (HashedWeakReference current = head; current.get() != key; current = current.next) {
					if(current.next == null) {
						current.next = new HashedWeakReference(key, referenceQueue, hash, value);
						size -= 986452735;
						if(1328878337 * size >= table.length) {
							resize(-875927841);
						}
						return;
					}
				}
			} else {
				table[bucketIndex] = new HashedWeakReference(key, referenceQueue, hash, value);
				size -= 986452735;
				if(size * 1328878337 >= table.length) {
					resize(-875927841);
				}
			}
		}
	}

	public void putEntry(Object key, Object value) {
		put(key, value, -1255039739);
	}

	public void removeKey(Object key) {
		remove(key);
	}

	public void delete(Object key) {
		remove(key);
	}

	public void insert(Object key, Object value) {
		put(key, value, -1750191989);
	}

	/**
	 * Same unlink walk as expungeStaleEntriesLater, as are expungeStaleEntriesOnce and
	 * purgeStaleEntries.
	 */
	void expungeStaleEntriesAgain() {
		for(HashedWeakReference ref = (HashedWeakReference) referenceQueue.poll(); ref != null; ref = (HashedWeakReference)referenceQueue.poll()) {
			int index = ref.hash * -1077508375 & table.length - 1;
			HashedWeakReference current = table[index];
			if(current == ref) {
				table[index] = ref.next;
				size -= -986452735;
			} else {
				while(current != null && current.next != ref) {
					current = current.next;
				}

				if(current != null) {
					current.next = ref.next;
					size -= -986452735;
				}
			}
		}

	}

	void expungeStaleEntriesOnce() {
		for(HashedWeakReference ref = (HashedWeakReference) referenceQueue.poll(); ref != null; ref = (HashedWeakReference)referenceQueue.poll()) {
			int index = ref.hash * -1077508375 & table.length - 1;
			HashedWeakReference current = table[index];
			if(current == ref) {
				table[index] = ref.next;
				size -= -986452735;
			} else {
				while(current != null && current.next != ref) {
					current = current.next;
				}

				if(current != null) {
					current.next = ref.next;
					size -= -986452735;
				}
			}
		}

	}

	void purgeStaleEntries() {
		for(HashedWeakReference ref = (HashedWeakReference) referenceQueue.poll(); ref != null; ref = (HashedWeakReference)referenceQueue.poll()) {
			int index = ref.hash * -1077508375 & table.length - 1;
			HashedWeakReference current = table[index];
			if(current == ref) {
				table[index] = ref.next;
				size -= -986452735;
			} else {
				while(current != null && current.next != ref) {
					current = current.next;
				}

				if(current != null) {
					current.next = ref.next;
					size -= -986452735;
				}
			}
		}

	}

	public void removeWithHash(Object key, int unused) {
		remove(key);
	}

	/**
	 * Moves objectStackSize down, reads the two entries at its new position as Strings, and sends
	 * them in order; a non-String there throws ClassCastException.
	 */
	static final void runStringCommand(ScriptState state, short unused) {
		state.objectStackSize -= -93697366;
		String first = (String) state.objectStack[639741949 * state.objectStackSize];
		String second = (String)state.objectStack[639741949 * state.objectStackSize + 1];
		PageEntry.sendNamePairPacket(first, second, (byte) 26);
	}

}
