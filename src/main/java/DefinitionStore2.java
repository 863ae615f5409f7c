/**
 * Definitions are kept in a 64-entry object cache and a 20-entry small cache. Each cache is locked
 * on its own object.
 */
public class DefinitionStore2 {

	CacheIndex secondaryIndex;
	ObjectCache smallCache = new ObjectCache(20);
	ObjectCache objectCache = new ObjectCache(64);
	CacheIndex objectIndex;

	public DefinitionStore2(ArchiveManager var1, Language var2, CacheIndex var3, CacheIndex var4) {
		this.secondaryIndex = var4;
		this.objectIndex = var3;
		this.objectIndex.getFileCount(BitMode.CURRENT.code * 2022937823, 1884415687);
	}

	/**
	 * The cache lock is released while reading the index, so concurrent misses for one id may each
	 * decode; the later store replaces the earlier. A missing file still yields and caches a
	 * default entry.
	 */
	public TaskDefinition getObjectDef(int var1) {
		Object var2;
		synchronized (this.objectCache) {
			var2 = (TaskDefinition)this.objectCache.get(var1);
		}

		if(var2 != null) {
			return (TaskDefinition)var2;
		} else {
			byte[] var3;
			synchronized (this.objectIndex) {
				var3 = this.objectIndex.getFileBytes(2022937823 * BitMode.CURRENT.code, var1, (byte) 19);
			}

			var2 = new TaskDefinition();
			((TaskDefinition)var2).definitionStore = this;
			if(var3 != null) {
				((TaskDefinition)var2).decode(new RS2Buffer(var3), (byte) -40);
			}

			synchronized (this.objectCache) {
				this.objectCache.store((TaskDefinition)var2, var1);
				return (TaskDefinition)var2;
			}
		}
	}

	public TaskDefinition getObjectDefWithFlag(int var1, int var2) {
		Object var4;
		synchronized (this.objectCache) {
			var4 = (TaskDefinition)this.objectCache.get(var1);
		}

		if(var4 != null) {
			return (TaskDefinition)var4;
		} else {
			byte[] var3;
			synchronized (this.objectIndex) {
				var3 = this.objectIndex.getFileBytes(2022937823 * BitMode.CURRENT.code, var1, (byte) -55);
			}

			var4 = new TaskDefinition();
			((TaskDefinition)var4).definitionStore = this;
			if(var3 != null) {
				((TaskDefinition)var4).decode(new RS2Buffer(var3), (byte) 10);
			}

			synchronized (this.objectCache) {
				this.objectCache.store((TaskDefinition)var4, var1);
				return (TaskDefinition)var4;
			}
		}
	}

	/**
	 * reset empties both caches. softClearCaches only releases marked entries, and trimCaches
	 * expires entries using the given value.
	 */
	public void clearCaches(int var1) {
		synchronized (this.objectCache) {
			this.objectCache.reset((byte) 97);
		}

		synchronized (this.smallCache) {
			this.smallCache.reset((byte) 36);
		}
	}

	public void softClearCaches(int var1) {
		synchronized (this.objectCache) {
			this.objectCache.releaseMarked((short) -8948);
		}

		synchronized (this.smallCache) {
			this.smallCache.releaseMarked((short) -22084);
		}
	}

	public TaskDefinition getObjectDefB(int var1) {
		Object var2;
		synchronized (this.objectCache) {
			var2 = (TaskDefinition)this.objectCache.get(var1);
		}

		if(var2 != null) {
			return (TaskDefinition)var2;
		} else {
			byte[] var3;
			synchronized (this.objectIndex) {
				var3 = this.objectIndex.getFileBytes(2022937823 * BitMode.CURRENT.code, var1, (byte) 80);
			}

			var2 = new TaskDefinition();
			((TaskDefinition)var2).definitionStore = this;
			if(var3 != null) {
				((TaskDefinition)var2).decode(new RS2Buffer(var3), (byte) -60);
			}

			synchronized (this.objectCache) {
				this.objectCache.store((TaskDefinition)var2, var1);
				return (TaskDefinition)var2;
			}
		}
	}

	public TaskDefinition getObjectDefC(int var1) {
		Object var2;
		synchronized (this.objectCache) {
			var2 = (TaskDefinition)this.objectCache.get(var1);
		}

		if(var2 != null) {
			return (TaskDefinition)var2;
		} else {
			byte[] var3;
			synchronized (this.objectIndex) {
				var3 = this.objectIndex.getFileBytes(2022937823 * BitMode.CURRENT.code, var1, (byte) -20);
			}

			var2 = new TaskDefinition();
			((TaskDefinition)var2).definitionStore = this;
			if(var3 != null) {
				((TaskDefinition)var2).decode(new RS2Buffer(var3), (byte) 65);
			}

			synchronized (this.objectCache) {
				this.objectCache.store((TaskDefinition)var2, var1);
				return (TaskDefinition)var2;
			}
		}
	}

	public void trimCaches(int var1, byte var2) {
		synchronized (this.objectCache) {
			this.objectCache.expireEntries(var1, (byte) -50);
		}

		synchronized (this.smallCache) {
			this.smallCache.expireEntries(var1, (byte) -111);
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

	static final void popArrayStore(ScriptState var0, int var1) {
		// Two values are consumed: the index at the lowered stack pointer and the value in the
		// slot above it. An index outside 0 to length - 1 throws a RuntimeException.
		int var2 = var0.intOperands[var0.versionKey * 1651565071];
		var0.stackPointer -= 196624946;
		int var3 = var0.intStack[var0.stackPointer * -937710807];
		if(var3 >= 0 && var3 < var0.frameCounts[var2]) {
			var0.intStacks[var2][var3] = var0.intStack[-937710807 * var0.stackPointer + 1];
		} else {
			throw new RuntimeException();
		}
	}

}
