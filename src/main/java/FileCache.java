/**
 * Serves CursorDefinition objects by id from the cursorMode group of primaryIndex, memoized in
 * primaryCache. A lookup checks the cache under its lock; on a miss it reads the bytes under the
 * index lock, decodes them into a definition owned by this FileCache, and stores it under the
 * cache lock again, never holding two locks at once. The maintenance methods run expiry, reset or
 * releaseMarked on primaryCache and then secondaryCache, each under its own lock. updateLoginState
 * moves client.gameState on according to its current stage.
 */
public class FileCache {

	CacheIndex primaryIndex;
	CacheIndex secondaryIndex;
	ObjectCache primaryCache;
	ObjectCache secondaryCache;
	public static CacheIndex defaultIndex;
	public static String defaultName;

	public FileCache(ArchiveManager archiveManager, Language language, CacheIndex primaryIndex, CacheIndex secondaryIndex) {
		// The primary ObjectCache is built with 64 and the secondary with 2.
		this.primaryCache = new ObjectCache(64);
		this.secondaryCache = new ObjectCache(2);
		this.primaryIndex = primaryIndex;
		this.secondaryIndex = secondaryIndex;
		this.primaryIndex.getFileCount(BitMode.cursorMode.code * 2022937823, 608362556);
	}

	/**
	 * Expires both caches with the same maxAge, primary first; removeCachedPair and
	 * removeCachedEntryAlt do the same.
	 */
	public void removeCachedEntry(int maxAge) {
		ObjectCache lock = this.primaryCache;
		synchronized(this.primaryCache) {
			this.primaryCache.expireEntries(maxAge, (byte)-95);
		}

		lock = this.secondaryCache;
		synchronized(this.secondaryCache) {
			this.secondaryCache.expireEntries(maxAge, (byte)-101);
		}
	}

	public CursorDefinition getEntry(int id) {
		ObjectCache readLock = this.primaryCache;
		CursorDefinition definition;
		synchronized(this.primaryCache) {
			// A hit returns without touching the index.
			definition = (CursorDefinition)this.primaryCache.get(id);
		}

		if(definition != null) {
			return definition;
		} else {
			CacheIndex indexLock = this.primaryIndex;
			byte[] data;
			// The index lock is taken only after the cache lock is released, so concurrent misses
			// on one id can each read and decode it before either stores.
			synchronized(this.primaryIndex) {
				data = this.primaryIndex.getFileBytes(BitMode.cursorMode.code * 2022937823, id, (byte)-67);
			}

			definition = new CursorDefinition();
			// The owner is set even when no data exists, so every returned definition links back
			// to this FileCache.
			definition.owner = this;
			// A null read, such as an id with no file, leaves an undecoded default definition,
			// which is stored like any decoded one.
			if(data != null) {
				definition.decode(new RS2Buffer(data), 298486478);
			}

			ObjectCache storeLock = this.primaryCache;
			// The return inside the lock hands back the instance this call stored.
			synchronized(this.primaryCache) {
				this.primaryCache.store(definition, id);
				return definition;
			}
		}
	}

	/**
	 * reset runs on each cache under its own lock, primary first.
	 */
	public void clearCaches(byte unused) {
		ObjectCache lock = this.primaryCache;
		synchronized(this.primaryCache) {
			this.primaryCache.reset((byte)22);
		}

		lock = this.secondaryCache;
		synchronized(this.secondaryCache) {
			this.secondaryCache.reset((byte)60);
		}
	}

	public void removeCachedPair(int maxAge, int unused) {
		ObjectCache lock = this.primaryCache;
		synchronized(this.primaryCache) {
			this.primaryCache.expireEntries(maxAge, (byte)-92);
		}

		lock = this.secondaryCache;
		synchronized(this.secondaryCache) {
			this.secondaryCache.expireEntries(maxAge, (byte)-61);
		}
	}

	/**
	 * releaseMarked runs on both caches; resetAllCaches, resetAllCachesAlt and resetAllCachesAlt2
	 * do the same with other short arguments.
	 */
	public void resetCaches(byte unused) {
		ObjectCache lock = this.primaryCache;
		synchronized(this.primaryCache) {
			this.primaryCache.releaseMarked((short)-6720);
		}

		lock = this.secondaryCache;
		synchronized(this.secondaryCache) {
			this.secondaryCache.releaseMarked((short)-30307);
		}
	}

	/**
	 * Same lookup as getEntry; getEntryAlt2 is identical too.
	 */
	public CursorDefinition getEntryAlt(int id) {
		ObjectCache readLock = this.primaryCache;
		CursorDefinition definition;
		synchronized(this.primaryCache) {
			definition = (CursorDefinition)this.primaryCache.get(id);
		}

		if(definition != null) {
			return definition;
		} else {
			CacheIndex indexLock = this.primaryIndex;
			byte[] data;
			synchronized(this.primaryIndex) {
				data = this.primaryIndex.getFileBytes(BitMode.cursorMode.code * 2022937823, id, (byte)-17);
			}

			definition = new CursorDefinition();
			definition.owner = this;
			if(data != null) {
				definition.decode(new RS2Buffer(data), 652042274);
			}

			ObjectCache storeLock = this.primaryCache;
			synchronized(this.primaryCache) {
				this.primaryCache.store(definition, id);
				return definition;
			}
		}
	}

	public CursorDefinition getEntryAlt2(int id) {
		ObjectCache readLock = this.primaryCache;
		CursorDefinition definition;
		synchronized(this.primaryCache) {
			definition = (CursorDefinition)this.primaryCache.get(id);
		}

		if(definition != null) {
			return definition;
		} else {
			CacheIndex indexLock = this.primaryIndex;
			byte[] data;
			synchronized(this.primaryIndex) {
				data = this.primaryIndex.getFileBytes(BitMode.cursorMode.code * 2022937823, id, (byte)111);
			}

			definition = new CursorDefinition();
			definition.owner = this;
			if(data != null) {
				definition.decode(new RS2Buffer(data), 1161059291);
			}

			ObjectCache storeLock = this.primaryCache;
			synchronized(this.primaryCache) {
				this.primaryCache.store(definition, id);
				return definition;
			}
		}
	}

	public void resetAllCaches() {
		ObjectCache lock = this.primaryCache;
		synchronized(this.primaryCache) {
			this.primaryCache.releaseMarked((short)-23163);
		}

		lock = this.secondaryCache;
		synchronized(this.secondaryCache) {
			this.secondaryCache.releaseMarked((short)-22279);
		}
	}

	public void removeCachedEntryAlt(int maxAge) {
		ObjectCache lock = this.primaryCache;
		synchronized(this.primaryCache) {
			this.primaryCache.expireEntries(maxAge, (byte)-95);
		}

		lock = this.secondaryCache;
		synchronized(this.secondaryCache) {
			this.secondaryCache.expireEntries(maxAge, (byte)-76);
		}
	}

	/**
	 * Same lookup as getEntry; the short parameter is not read.
	 */
	public CursorDefinition getEntryAlt3(int id, short unused) {
		ObjectCache readLock = this.primaryCache;
		CursorDefinition definition;
		synchronized(this.primaryCache) {
			definition = (CursorDefinition)this.primaryCache.get(id);
		}

		if(definition != null) {
			return definition;
		} else {
			CacheIndex indexLock = this.primaryIndex;
			byte[] data;
			synchronized(this.primaryIndex) {
				data = this.primaryIndex.getFileBytes(BitMode.cursorMode.code * 2022937823, id, (byte)-3);
			}

			definition = new CursorDefinition();
			definition.owner = this;
			if(data != null) {
				definition.decode(new RS2Buffer(data), 1429787466);
			}

			ObjectCache storeLock = this.primaryCache;
			synchronized(this.primaryCache) {
				this.primaryCache.store(definition, id);
				return definition;
			}
		}
	}

	public void resetAllCachesAlt() {
		ObjectCache lock = this.primaryCache;
		synchronized(this.primaryCache) {
			this.primaryCache.releaseMarked((short)-4834);
		}

		lock = this.secondaryCache;
		synchronized(this.secondaryCache) {
			this.secondaryCache.releaseMarked((short)-495);
		}
	}

	public void resetAllCachesAlt2() {
		ObjectCache lock = this.primaryCache;
		synchronized(this.primaryCache) {
			this.primaryCache.releaseMarked((short)-5527);
		}

		lock = this.secondaryCache;
		synchronized(this.secondaryCache) {
			this.secondaryCache.releaseMarked((short)-15331);
		}
	}

	/**
	 * Stages accepted by isEitherKeyCode move to state 15 while the connection has a stream, and to
	 * 7 before that. Stages 4, 7 and 11 move to 9. Any other stage leaves the state unchanged.
	 */
	static void updateLoginState(int unused) {
		if(MusicManager.isEitherKeyCode(client.gameState * 1881519639, -664814467)) {
			if(client.loginContextAlt.getStream((byte)94) == null) {
				GameState.setGameState(7, -701000668);
			} else {
				GameState.setGameState(15, -141185727);
			}
		} else if(7 == client.gameState * 1881519639 || client.gameState * 1881519639 == 4) {
			GameState.setGameState(9, 271713417);
		} else if(11 == client.gameState * 1881519639) {
			GameState.setGameState(9, -584732463);
		}

	}

	// The "os.version" system property, lowercased; empty when it cannot be read.
	public static String osVersion;
	// The archive that the file cache stage opens.
	public static CacheIndex fileCacheIndex;
}
