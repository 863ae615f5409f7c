/**
 * Serves TaskDefinition records by id, with objectCache (64 entries) in front of reads from
 * objectIndex. Each of the four getters looks the id up in the cache under the cache's lock. On a
 * miss it reads the raw bytes under the index's lock, builds a definition that points back at this
 * store, decodes it when bytes came back and stores it in the cache. The other instance methods
 * reset, release or expire both caches, and a static script step writes into an int array held by
 * ScriptState.
 */
public class DefinitionStore2 {

	CacheIndex secondaryIndex;
	/**
	 * Holds up to 20 entries; nothing in this class stores into it, and only the clear, release
	 * and expire methods touch it.
	 */
	ObjectCache smallCache = new ObjectCache(20);
	ObjectCache objectCache = new ObjectCache(64);
	CacheIndex objectIndex;

	public DefinitionStore2(ArchiveManager archiveManager, Language language, CacheIndex objectIndex, CacheIndex secondaryIndex) {
		this.secondaryIndex = secondaryIndex;
		this.objectIndex = objectIndex;
		this.objectIndex.getFileCount(BitMode.CURRENT.code * 2022937823, 1884415687);
	}

	public TaskDefinition getObjectDef(int id) {
		Object definition;
		synchronized (this.objectCache) {
			// The cache lock covers only the lookup, so the archive read and decode below run
			// without blocking other lookups; two callers missing the same id at the same moment
			// can each build their own definition.
			definition = (TaskDefinition)this.objectCache.get(id);
		}

		if(definition != null) {
			return (TaskDefinition)definition;
		} else {
			byte[] data;
			synchronized (this.objectIndex) {
				data = this.objectIndex.getFileBytes(2022937823 * BitMode.CURRENT.code, id, (byte) 19);
			}

			definition = new TaskDefinition();
			((TaskDefinition)definition).definitionStore = this;
			// When the archive returns null, the blank definition is still cached and returned, so
			// a missing id yields a default object rather than null.
			if(data != null) {
				((TaskDefinition)definition).decode(new RS2Buffer(data), (byte) -40);
			}

			synchronized (this.objectCache) {
				this.objectCache.store((TaskDefinition)definition, id);
				return (TaskDefinition)definition;
			}
		}
	}

	/**
	 * Follows the same cache, read, decode and store path as getObjectDef; only the byte arguments
	 * given to getFileBytes and decode differ, and the second parameter is not read.
	 */
	public TaskDefinition getObjectDefWithFlag(int id, int unused) {
		Object definition;
		synchronized (this.objectCache) {
			definition = (TaskDefinition)this.objectCache.get(id);
		}

		if(definition != null) {
			return (TaskDefinition)definition;
		} else {
			byte[] data;
			synchronized (this.objectIndex) {
				data = this.objectIndex.getFileBytes(2022937823 * BitMode.CURRENT.code, id, (byte) -55);
			}

			definition = new TaskDefinition();
			((TaskDefinition)definition).definitionStore = this;
			if(data != null) {
				((TaskDefinition)definition).decode(new RS2Buffer(data), (byte) 10);
			}

			synchronized (this.objectCache) {
				this.objectCache.store((TaskDefinition)definition, id);
				return (TaskDefinition)definition;
			}
		}
	}

	public void clearCaches(int unused) {
		synchronized (this.objectCache) {
			this.objectCache.reset((byte) 97);
		}

		synchronized (this.smallCache) {
			this.smallCache.reset((byte) 36);
		}
	}

	/**
	 * Calls releaseMarked on each cache instead of reset, each under its own lock, so the two
	 * caches are never locked together.
	 */
	public void softClearCaches(int unused) {
		synchronized (this.objectCache) {
			this.objectCache.releaseMarked((short) -8948);
		}

		synchronized (this.smallCache) {
			this.smallCache.releaseMarked((short) -22084);
		}
	}

	public TaskDefinition getObjectDefB(int id) {
		Object definition;
		synchronized (this.objectCache) {
			definition = (TaskDefinition)this.objectCache.get(id);
		}

		if(definition != null) {
			return (TaskDefinition)definition;
		} else {
			byte[] data;
			synchronized (this.objectIndex) {
				data = this.objectIndex.getFileBytes(2022937823 * BitMode.CURRENT.code, id, (byte) 80);
			}

			definition = new TaskDefinition();
			((TaskDefinition)definition).definitionStore = this;
			if(data != null) {
				((TaskDefinition)definition).decode(new RS2Buffer(data), (byte) -60);
			}

			synchronized (this.objectCache) {
				this.objectCache.store((TaskDefinition)definition, id);
				return (TaskDefinition)definition;
			}
		}
	}

	public TaskDefinition getObjectDefC(int id) {
		Object definition;
		synchronized (this.objectCache) {
			definition = (TaskDefinition)this.objectCache.get(id);
		}

		if(definition != null) {
			return (TaskDefinition)definition;
		} else {
			byte[] data;
			synchronized (this.objectIndex) {
				data = this.objectIndex.getFileBytes(2022937823 * BitMode.CURRENT.code, id, (byte) -20);
			}

			definition = new TaskDefinition();
			((TaskDefinition)definition).definitionStore = this;
			if(data != null) {
				((TaskDefinition)definition).decode(new RS2Buffer(data), (byte) 65);
			}

			synchronized (this.objectCache) {
				this.objectCache.store((TaskDefinition)definition, id);
				return (TaskDefinition)definition;
			}
		}
	}

	public void trimCaches(int maxAge, byte unused) {
		synchronized (this.objectCache) {
			this.objectCache.expireEntries(maxAge, (byte) -50);
		}

		synchronized (this.smallCache) {
			this.smallCache.expireEntries(maxAge, (byte) -111);
		}
	}

	public void clearAll() {
		synchronized (this.objectCache) {
			this.objectCache.reset((byte) 20);
		}

		synchronized (this.smallCache) {
			this.smallCache.reset((byte) 44);
		}
	}

	/**
	 * Script step: the operand slot picks which int array to write, then the stack pointer moves
	 * down, the popped slot gives the index and the slot just above it gives the value.
	 */
	static final void popArrayStore(ScriptState state, int unused) {
		int array = state.intOperands[state.versionKey * 1651565071];
		state.stackPointer -= 196624946;
		int index = state.intStack[state.stackPointer * -937710807];
		// Indices from 0 to frameCounts[array] - 1 are accepted; anything else, including a
		// negative index, throws a RuntimeException with no message and writes nothing.
		if(index >= 0 && index < state.frameCounts[array]) {
			state.intStacks[array][index] = state.intStack[-937710807 * state.stackPointer + 1];
		} else {
			throw new RuntimeException();
		}
	}

}
