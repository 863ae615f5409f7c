/**
 * Keeps a size-bounded cache of objects keyed by long. The table finds entries by key, and the
 * list keeps them in use order, with the entry least recently stored or read at the head. Every
 * entry sits in both structures, and freeSpace is the capacity left after the sizes of those
 * entries are taken away, so each removal path detaches the entry and adds its size back. A store
 * evicts from the head of the list until the new entry fits, a read moves its entry to the tail,
 * and aging passes replace long-unread entries with AgedCacheEntry objects. The class also holds
 * static script operations that pop from and push to a ScriptState's stacks, and a routine that
 * zeroes the engine's timing arrays.
 */
public final class ObjectCache {
	CircularLinkedList list = new CircularLinkedList();

	public void store(Object value, long key) {
		this.putWithSize(value, key, 1, (byte) -92);
	}

	int freeSpace;

	LinkedNodeTable table;

	int capacity;

	public ObjectCache(int maxSize, int maxBuckets) {
		this.capacity = -1258940335 * maxSize;
		// freeSpace starts at maxSize, in the same units that putWithSize subtracts sizes in, so a
		// new cache has all of its room free.
		this.freeSpace = 1511808823 * maxSize;
		int buckets = 1;

		// largest power of two below maxSize, capped by maxBuckets
		while (buckets + buckets < maxSize && buckets < maxBuckets) {
			buckets += buckets;
		}

		this.table = new LinkedNodeTable(buckets);
	}

	/**
	 * A hit refreshes the entry's recency but does not remove it. A missing key, or an entry whose
	 * value now reads as null, returns null.
	 */
	public Object get(long key) {
		CacheEntry entry = (CacheEntry) this.table.findByKey(key);
		if (entry == null) {
			return null;
		} else {
			Object value = entry.getValue(139737238);
			// The entry no longer holds a value, so it is dropped and its size is returned to
			// freeSpace, and the key then reads as absent.
			if (value == null) {
				entry.unlink(-64991937);
				entry.unlinkDual(-1882977104);
				this.freeSpace += -1419346705 * entry.size;
				return null;
			} else {
				// An aged entry is swapped for a fresh DirectCacheEntry with the same value, size
				// and key at the tail of the list, and the old entry is detached. freeSpace does
				// not change because the size carries over.
				if (entry.isAged((byte) -27)) {
					CacheEntry replacement = new DirectCacheEntry(value, entry.size * -415499255);
					this.table.put(replacement, entry.key * -7222396723785363401L);
					this.list.appendNode(replacement, 969217802);
					replacement.age = 0L;
					entry.unlink(401049737);
					entry.unlinkDual(-1882977104);
				} else {
					// Otherwise the entry itself moves to the tail with its age reset to zero,
					// which makes it the last candidate for eviction and aging.
					this.list.appendNode(entry, 1488851392);
					entry.age = 0L;
				}

				return value;
			}
		}
	}

	/**
	 * A missing key gives a null entry, which releaseEntry ignores, so removing an absent key does
	 * nothing.
	 */
	public void remove(long key) {
		CacheEntry entry = (CacheEntry) this.table.findByKey(key);
		this.releaseEntry(entry, -645491064);
	}

	/**
	 * Accepts null, so callers can pass lookup or poll results without checking them. A non-null
	 * entry is detached and its size is added back to freeSpace.
	 */
	void releaseEntry(CacheEntry entry, int dummy) {
		if (entry != null) {
			entry.unlink(1152030027);
			entry.unlinkDual(-1882977104);
			this.freeSpace += -1419346705 * entry.size;
		}
	}

	public ObjectCache(int maxSize) {
		this(maxSize, maxSize);
	}

	/**
	 * A size above capacity throws IllegalStateException before anything changes. Any entry
	 * already held for the key is removed first, so its size is freed before the new size is
	 * taken.
	 */
	public void putWithSize(Object value, long key, int size, byte dummy) {
		if (size > -1070976847 * this.capacity) {
			throw new IllegalStateException();
		} else {
			this.remove(key);
			// freeSpace can go negative here. Example: capacity 3 holding A, B and C of size 1 has
			// no room left; storing D of size 2 brings it to -2, evicting A makes it -1, evicting
			// B makes it 0, and the loop stops.
			this.freeSpace -= size * 1511808823;

			// evict oldest entries until the new one fits
			while (-1276803449 * this.freeSpace < 0) {
				CacheEntry oldest = (CacheEntry) this.list.pollFirst(-1037850538);
				this.releaseEntry(oldest, 471587461);
			}

			// The new entry starts at the tail of the list with age zero.
			CacheEntry entry = new DirectCacheEntry(value, size);
			this.table.put(entry, key);
			this.list.appendNode(entry, 2091609386);
			entry.age = 0L;
		}
	}

	/**
	 * Walks the list from head to tail. An aged entry is dropped only once its value reads as
	 * null. Every other entry has its age raised by one step during the test itself, and once that
	 * age passes maxAge the entry is replaced; a read in between resets the age to zero.
	 */
	public void expireEntries(int maxAge, byte dummy) {
		for (CacheEntry entry = (CacheEntry) this.list.startFromHead(1933381472); entry != null; entry = (CacheEntry) this.list.pollCursorAt(-646532979)) {
			if (entry.isAged((byte) -63)) {
				if (entry.getValue(139737238) == null) {
					entry.unlink(254970562);
					entry.unlinkDual(-1882977104);
					this.freeSpace += -1419346705 * entry.size;
				}
			} else if ((entry.age += -236081858295902311L) * 1829511394841334953L > maxAge) {
				// The AgedCacheEntry keeps the value, size and key, takes over the key in the
				// table, and is linked beside the old node so its place in use order stays the
				// same. freeSpace does not change.
				CacheEntry aged = new AgedCacheEntry(entry.getValue(139737238), entry.size * -415499255);
				this.table.put(aged, entry.key * -7222396723785363401L);
				IntConstants.linkNodeAfter(aged, entry, 222205405);
				entry.unlink(-1245827740);
				entry.unlinkDual(-1882977104);
			}
		}

	}

	/**
	 * Returns the room set at construction; putWithSize rejects any single size above it.
	 */
	public int getCapacity(int dummy) {
		return capacity * -1070976847;
	}

	/**
	 * Returns the first value still present, following the table's traversal from advanceNode, and
	 * drops emptied entries along the way. The returned entry stays cached and keeps its place in
	 * the list. Returns null when the traversal runs out.
	 */
	public Object pollFirst(int dummy) {
		CacheEntry entry = (CacheEntry) this.table.advanceNode(1802873073);

		while (entry != null) {
			Object value = entry.getValue(139737238);
			if (value != null) {
				return value;
			}

			// The next node is fetched before the emptied one is detached, so the walk does not
			// step from a detached node.
			CacheEntry emptied = entry;
			entry = (CacheEntry) this.table.advanceNode(671207549);
			emptied.unlink(2090391101);
			emptied.unlinkDual(-1882977104);
			this.freeSpace += emptied.size * -1419346705;
		}

		return null;
	}

	/**
	 * Empties both structures and puts freeSpace back to the full capacity, so no entry sizes stay
	 * counted.
	 */
	public void clear() {
		this.list.clear((byte) -86);
		this.table.clearWithFlag(671844317);
		this.freeSpace = this.capacity * 2122196231;
	}

	/**
	 * Counts the entries in the list for which isAged is false. Aged entries are skipped whether
	 * or not their value remains.
	 */
	public int countUnlocked(int dummy) {
		int count = 0;

		for (CacheEntry entry = (CacheEntry) this.list.startFromHead(1482486687); entry != null; entry = (CacheEntry) this.list.pollCursorAt(-646532979)) {
			if (!entry.isAged((byte) 23)) {
				++count;
			}
		}

		return count;
	}

	/**
	 * Drops every aged entry, even one whose value is still present, and returns each size to
	 * freeSpace. Entries that are not aged are left untouched.
	 */
	public void releaseMarked(short dummy) {
		for (CacheEntry entry = (CacheEntry) this.list.startFromHead(1185841556); entry != null; entry = (CacheEntry) this.list.pollCursorAt(-646532979)) {
			if (entry.isAged((byte) -9)) {
				entry.unlink(1733973151);
				entry.unlinkDual(-1882977104);
				this.freeSpace += -1419346705 * entry.size;
			}
		}

	}

	/**
	 * Works exactly as get does: a hit is refreshed to the tail of the list, not removed.
	 */
	public Object take(long key) {
		CacheEntry entry = (CacheEntry) this.table.findByKey(key);
		if (entry == null) {
			return null;
		} else {
			Object value = entry.getValue(139737238);
			if (value == null) {
				entry.unlink(301136405);
				entry.unlinkDual(-1882977104);
				this.freeSpace += -1419346705 * entry.size;
				return null;
			} else {
				if (entry.isAged((byte) 10)) {
					CacheEntry replacement = new DirectCacheEntry(value, entry.size * -415499255);
					this.table.put(replacement, entry.key * -7222396723785363401L);
					this.list.appendNode(replacement, 1431149680);
					replacement.age = 0L;
					entry.unlink(-1726801643);
					entry.unlinkDual(-1882977104);
				} else {
					this.list.appendNode(entry, 1131826533);
					entry.age = 0L;
				}

				return value;
			}
		}
	}

	/**
	 * Stores with size 1, so when only size-one stores are used, capacity works as a maximum entry
	 * count.
	 */
	public void add(Object value, long key) {
		this.putWithSize(value, key, 1, (byte) -75);
	}

	/**
	 * After every putWithSize this is zero or more, because eviction runs until it is.
	 */
	public int getFreeSpace(byte dummy) {
		return -1276803449 * this.freeSpace;
	}

	/**
	 * Same scan as pollFirst(int), except that it starts from table.getFirst rather than
	 * advanceNode.
	 */
	public Object pollHead() {
		CacheEntry entry = (CacheEntry) this.table.getFirst(-405853513);

		while (entry != null) {
			Object value = entry.getValue(139737238);
			if (value != null) {
				return value;
			}

			CacheEntry emptied = entry;
			entry = (CacheEntry) this.table.advanceNode(1413389352);
			emptied.unlink(562018707);
			emptied.unlinkDual(-1882977104);
			this.freeSpace += -1419346705 * emptied.size;
		}

		return null;
	}

	/**
	 * Same as the two-argument overload: null is ignored, otherwise the entry is detached and its
	 * size is returned to freeSpace.
	 */
	void releaseEntry(CacheEntry entry) {
		if (entry != null) {
			entry.unlink(397213629);
			entry.unlinkDual(-1882977104);
			this.freeSpace += -1419346705 * entry.size;
		}
	}

	/**
	 * Stores with size 1.
	 */
	public void insert(Object value, long key) {
		this.putWithSize(value, key, 1, (byte) -58);
	}

	/**
	 * Stores with size 1.
	 */
	public void save(Object value, long key) {
		this.putWithSize(value, key, 1, (byte) 30);
	}

	/**
	 * Same as clear.
	 */
	public void reset(byte dummy) {
		this.list.clear((byte) -90);
		this.table.clearWithFlag(1995451982);
		this.freeSpace = this.capacity * 2122196231;
	}

	/**
	 * Same lookup and refresh as get.
	 */
	public Object fetch(long key) {
		CacheEntry entry = (CacheEntry) this.table.findByKey(key);
		if (entry == null) {
			return null;
		} else {
			Object value = entry.getValue(139737238);
			if (value == null) {
				entry.unlink(378825342);
				entry.unlinkDual(-1882977104);
				this.freeSpace += -1419346705 * entry.size;
				return null;
			} else {
				if (entry.isAged((byte) -1)) {
					CacheEntry replacement = new DirectCacheEntry(value, entry.size * -415499255);
					this.table.put(replacement, entry.key * -7222396723785363401L);
					this.list.appendNode(replacement, 1416971647);
					replacement.age = 0L;
					entry.unlink(-868295545);
					entry.unlinkDual(-1882977104);
				} else {
					this.list.appendNode(entry, 645037695);
					entry.age = 0L;
				}

				return value;
			}
		}
	}

	/**
	 * Same pass as expireEntries.
	 */
	public void ageEntries(int maxAge) {
		for (CacheEntry entry = (CacheEntry) this.list.startFromHead(-313540846); entry != null; entry = (CacheEntry) this.list.pollCursorAt(-646532979)) {
			if (entry.isAged((byte) 29)) {
				if (entry.getValue(139737238) == null) {
					entry.unlink(-964990099);
					entry.unlinkDual(-1882977104);
					this.freeSpace += -1419346705 * entry.size;
				}
			} else if ((entry.age += -236081858295902311L) * 1829511394841334953L > maxAge) {
				CacheEntry aged = new AgedCacheEntry(entry.getValue(139737238), entry.size * -415499255);
				this.table.put(aged, entry.key * -7222396723785363401L);
				IntConstants.linkNodeAfter(aged, entry, -173789199);
				entry.unlink(806677676);
				entry.unlinkDual(-1882977104);
			}
		}

	}

	/**
	 * Same pass as expireEntries.
	 */
	public void purgeEntries(int maxAge) {
		for (CacheEntry entry = (CacheEntry) this.list.startFromHead(1542984097); entry != null; entry = (CacheEntry) this.list.pollCursorAt(-646532979)) {
			if (entry.isAged((byte) 20)) {
				if (entry.getValue(139737238) == null) {
					entry.unlink(-902284631);
					entry.unlinkDual(-1882977104);
					this.freeSpace += -1419346705 * entry.size;
				}
			} else if ((entry.age += -236081858295902311L) * 1829511394841334953L > maxAge) {
				CacheEntry aged = new AgedCacheEntry(entry.getValue(139737238), entry.size * -415499255);
				this.table.put(aged, entry.key * -7222396723785363401L);
				IntConstants.linkNodeAfter(aged, entry, 574583487);
				entry.unlink(474610650);
				entry.unlinkDual(-1882977104);
			}
		}

	}

	/**
	 * Same as clear.
	 */
	public void clearAll() {
		this.list.clear((byte) -25);
		this.table.clearWithFlag(1128764852);
		this.freeSpace = this.capacity * 2122196231;
	}

	/**
	 * Scans exactly as pollHead does, starting at table.getFirst.
	 */
	public Object pollNext(int dummy) {
		CacheEntry entry = (CacheEntry) this.table.getFirst(-405853513);

		while (entry != null) {
			Object value = entry.getValue(139737238);
			if (value != null) {
				return value;
			}

			CacheEntry emptied = entry;
			entry = (CacheEntry) this.table.advanceNode(1129441779);
			emptied.unlink(1871538757);
			emptied.unlinkDual(-1882977104);
			this.freeSpace += -1419346705 * emptied.size;
		}

		return null;
	}

	/**
	 * Same as getCapacity(int).
	 */
	public int getCapacity() {
		return capacity * -1070976847;
	}

	/**
	 * Same as getFreeSpace(byte).
	 */
	public int getFreeSpace() {
		return -1276803449 * this.freeSpace;
	}

	/**
	 * Same count as countUnlocked(int).
	 */
	public int countUnlocked() {
		int count = 0;

		for (CacheEntry entry = (CacheEntry) this.list.startFromHead(-1867373145); entry != null; entry = (CacheEntry) this.list.pollCursorAt(-646532979)) {
			if (!entry.isAged((byte) 15)) {
				++count;
			}
		}

		return count;
	}

	/**
	 * Counts the same entries as countUnlocked, those for which isAged is false.
	 */
	public int countFree() {
		int count = 0;

		for (CacheEntry entry = (CacheEntry) this.list.startFromHead(-690783057); entry != null; entry = (CacheEntry) this.list.pollCursorAt(-646532979)) {
			if (!entry.isAged((byte) 36)) {
				++count;
			}
		}

		return count;
	}

	/**
	 * Scans exactly as pollHead does; it starts at table.getFirst and takes nothing from the end.
	 */
	public Object pollLast() {
		CacheEntry entry = (CacheEntry) this.table.getFirst(-405853513);

		while (entry != null) {
			Object value = entry.getValue(139737238);
			if (value != null) {
				return value;
			}

			CacheEntry emptied = entry;
			entry = (CacheEntry) this.table.advanceNode(1587847856);
			emptied.unlink(891084983);
			emptied.unlinkDual(-1882977104);
			this.freeSpace += -1419346705 * emptied.size;
		}

		return null;
	}

	/**
	 * Same eviction and insertion steps as the four-argument putWithSize.
	 */
	public void putWithSize(Object value, long key, int size) {
		if (size > -1070976847 * this.capacity) {
			throw new IllegalStateException();
		} else {
			this.remove(key);
			this.freeSpace -= size * 1511808823;

			while (-1276803449 * this.freeSpace < 0) {
				CacheEntry oldest = (CacheEntry) this.list.pollFirst(-1690073117);
				this.releaseEntry(oldest, 1868369599);
			}

			CacheEntry entry = new DirectCacheEntry(value, size);
			this.table.put(entry, key);
			this.list.appendNode(entry, 1441134572);
			entry.age = 0L;
		}
	}

	/**
	 * Scans exactly as pollHead does, starting at table.getFirst.
	 */
	public Object pollTail() {
		CacheEntry entry = (CacheEntry) this.table.getFirst(-405853513);

		while (entry != null) {
			Object value = entry.getValue(139737238);
			if (value != null) {
				return value;
			}

			CacheEntry emptied = entry;
			entry = (CacheEntry) this.table.advanceNode(-55837944);
			emptied.unlink(-313592260);
			emptied.unlinkDual(-1882977104);
			this.freeSpace += -1419346705 * emptied.size;
		}

		return null;
	}

	static final void opStringEqualsIgnoreCase(ScriptState state, byte dummy) {
		// A pop lowers objectStackSize and reads the slot it now points at. Each push below raises
		// stackPointer and writes the slot just under it.
		String value = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		// Pushes 1 only when the clan channel name (client.clanName) is set and matches the popped string, ignoring case. A
		// null name or a null string pushes 0.
		if (client.clanName != null && client.clanName.equalsIgnoreCase(value)) {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1;
		} else {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
		}

	}

	static final void opSetAccountSession(ScriptState state, int dummy) {
		// Pushes 1 and makes the selected entry active in this state when one exists. Otherwise it
		// pushes 0 and leaves the state as it was. The selected entry and the state's entry are the
		// EnumDefinition that ClientHelper and ScriptState each declare, and the clan provider is
		// built over it (ClanVars.forChannel).
		if (ClientHelper.enumDefinition != null) {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1;
			state.enumDefinition = ClientHelper.enumDefinition;
			// The CLAN entry in stateMap is rebuilt from the new definition so that it matches
			// state.enumDefinition.
			state.stateMap.put(VarDomain.CLAN, ClanVars.forChannel(state.enumDefinition, -1028093919));
		} else {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
		}

	}

	/**
	 * Pops one int and sends it as the only payload of a packet with singleByteOpcode. The packet
	 * is built with the connection's cipher and queued on that same context, and nothing is
	 * pushed.
	 */
	static final void opSendByte(ScriptState state, int dummy) {
		int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		PacketContext context = ConnectionManager.getPacketContext(883808512);
		OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.singleByteOpcode, context.cipher, (byte) 1);
		packet.buffer.writeByte(value, -765864773);
		context.enqueueBuffered(packet, (byte) 127);
	}

	/**
	 * Pushes valueA, pendingTimeout and valueB in that order, so valueB ends on top, then
	 * overwrites all three with fixed values.
	 */
	static final void opPushSavedState(ScriptState state, int dummy) {
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 702990055 * LoginHandler.valueA;
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = LoginHandler.pendingTimeout * -178771045;
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1125970449 * LoginHandler.valueB;
		LoginHandler.valueA = 1027745362;
		LoginHandler.pendingTimeout = -1844658835;
		LoginHandler.valueB = 1121960207;
	}

	/**
	 * Resets Timer.clock, zeroes the first 32 slots of updateTimes and frameTimes, and sets
	 * cycleCount to zero. Both arrays must have at least 32 slots, or an
	 * ArrayIndexOutOfBoundsException stops the reset partway.
	 */
	public static final void resetLongArrays(byte dummy) {
		Timer.clock.reset((byte) -107);

		int index;
		for (index = 0; index < 32; ++index) {
			GameEngine.updateTimes[index] = 0L;
		}

		for (index = 0; index < 32; ++index) {
			GameEngine.frameTimes[index] = 0L;
		}

		GameEngine.cycleCount = 0;
	}

	/**
	 * Stores with size 1.
	 */
	public void put(Object value, long key) {
		this.putWithSize(value, key, 1, (byte) -92);
	}

	/**
	 * Same as clear.
	 */
	public void clear(byte dummy) {
		this.clear();
	}

	/**
	 * Drops the entries that only hold their value softly, as releaseMarked does.
	 */
	public void clearSoftReferences(short dummy) {
		this.releaseMarked((short) 0);
	}

	/**
	 * Same as expireEntries: entries unused for more than maxAge calls are demoted to soft
	 * references, and soft ones whose value is gone are dropped.
	 */
	public void prune(int maxAge, byte dummy) {
		this.expireEntries(maxAge, dummy);
	}

	/**
	 * Forwards to putWithSize unchanged, so the same size limit and eviction apply.
	 */
	public void put(Object value, long key, int size, byte dummy) {
		this.putWithSize(value, key, size, dummy);
	}
}
