public class FileCache {

	CacheIndex primaryIndex;
	CacheIndex secondaryIndex;
	ObjectCache primaryCache;
	ObjectCache secondaryCache;
	public static CacheIndex defaultIndex;
	public static String defaultName;

	/**
	 * The two caches are created with 64 and 2 as arguments.
	 */
	public FileCache(ArchiveManager var1, Language var2, CacheIndex var3, CacheIndex var4) {
		this.primaryCache = new ObjectCache(64);
		this.secondaryCache = new ObjectCache(2);
		this.primaryIndex = var3;
		this.secondaryIndex = var4;
		// The result of this call is discarded.
		this.primaryIndex.getFileCount(BitMode.cursorMode.code * 2022937823, 608362556);
	}

	/**
	 * Clears from the primary cache first and then the secondary. Each lock is released before the
	 * next is taken, so the two locks are never held together.
	 */
	public void removeCachedEntry(int var1) {
		ObjectCache var2 = this.primaryCache;
		synchronized(this.primaryCache) {
			this.primaryCache.expireEntries(var1, (byte)-95);
		}

		var2 = this.secondaryCache;
		synchronized(this.secondaryCache) {
			this.secondaryCache.expireEntries(var1, (byte)-101);
		}
	}

	/**
	 * Checks the primary cache first, then loads and decodes from primaryIndex on a miss. The
	 * cache and index locks are taken one after another and never nested, so no lock order between
	 * them can deadlock.
	 */
	public CursorDefinition getEntry(int var1) {
		ObjectCache var2 = this.primaryCache;
		CursorDefinition var3;
		synchronized(this.primaryCache) {
			var3 = (CursorDefinition)this.primaryCache.get(var1);
		}

		if(var3 != null) {
			return var3;
		} else {
			CacheIndex var4 = this.primaryIndex;
			byte[] var5;
			synchronized(this.primaryIndex) {
				var5 = this.primaryIndex.getFileBytes(BitMode.cursorMode.code * 2022937823, var1, (byte)-67);
			}

			var3 = new CursorDefinition();
			// The owner is set before storing, so every cached entry refers back to this
			// FileCache.
			var3.owner = this;
			// A missing file still yields a default CursorDefinition, and that is cached. Later
			// lookups of the id return the blank entry without reading the index again.
			if(var5 != null) {
				var3.decode(new RS2Buffer(var5), 298486478);
			}

			ObjectCache var6 = this.primaryCache;
			synchronized(this.primaryCache) {
				this.primaryCache.store(var3, var1);
				return var3;
			}
		}
	}

	public void clearCaches(byte var1) {
		ObjectCache var2 = this.primaryCache;
		synchronized(this.primaryCache) {
			this.primaryCache.reset((byte)22);
		}

		var2 = this.secondaryCache;
		synchronized(this.secondaryCache) {
			this.secondaryCache.reset((byte)60);
		}
	}

	public void removeCachedPair(int var1, int var2) {
		ObjectCache var3 = this.primaryCache;
		synchronized(this.primaryCache) {
			this.primaryCache.expireEntries(var1, (byte)-92);
		}

		var3 = this.secondaryCache;
		synchronized(this.secondaryCache) {
			this.secondaryCache.expireEntries(var1, (byte)-61);
		}
	}

	/**
	 * Both caches get releaseMarked, primary first, each under its own lock.
	 */
	public void resetCaches(byte var1) {
		ObjectCache var2 = this.primaryCache;
		synchronized(this.primaryCache) {
			this.primaryCache.releaseMarked((short)-6720);
		}

		var2 = this.secondaryCache;
		synchronized(this.secondaryCache) {
			this.secondaryCache.releaseMarked((short)-30307);
		}
	}

	/**
	 * Same lookup as getEntry; only the constant arguments passed along differ.
	 */
	public CursorDefinition getEntryAlt(int var1) {
		ObjectCache var2 = this.primaryCache;
		CursorDefinition var3;
		synchronized(this.primaryCache) {
			var3 = (CursorDefinition)this.primaryCache.get(var1);
		}

		if(var3 != null) {
			return var3;
		} else {
			CacheIndex var4 = this.primaryIndex;
			byte[] var5;
			synchronized(this.primaryIndex) {
				var5 = this.primaryIndex.getFileBytes(BitMode.cursorMode.code * 2022937823, var1, (byte)-17);
			}

			var3 = new CursorDefinition();
			var3.owner = this;
			if(var5 != null) {
				var3.decode(new RS2Buffer(var5), 652042274);
			}

			ObjectCache var6 = this.primaryCache;
			synchronized(this.primaryCache) {
				this.primaryCache.store(var3, var1);
				return var3;
			}
		}
	}

	public CursorDefinition getEntryAlt2(int var1) {
		ObjectCache var2 = this.primaryCache;
		CursorDefinition var3;
		synchronized(this.primaryCache) {
			var3 = (CursorDefinition)this.primaryCache.get(var1);
		}

		if(var3 != null) {
			return var3;
		} else {
			CacheIndex var4 = this.primaryIndex;
			byte[] var5;
			synchronized(this.primaryIndex) {
				var5 = this.primaryIndex.getFileBytes(BitMode.cursorMode.code * 2022937823, var1, (byte)111);
			}

			var3 = new CursorDefinition();
			var3.owner = this;
			if(var5 != null) {
				var3.decode(new RS2Buffer(var5), 1161059291);
			}

			ObjectCache var6 = this.primaryCache;
			synchronized(this.primaryCache) {
				this.primaryCache.store(var3, var1);
				return var3;
			}
		}
	}

	public void resetAllCaches() {
		ObjectCache var1 = this.primaryCache;
		synchronized(this.primaryCache) {
			this.primaryCache.releaseMarked((short)-23163);
		}

		var1 = this.secondaryCache;
		synchronized(this.secondaryCache) {
			this.secondaryCache.releaseMarked((short)-22279);
		}
	}

	public void removeCachedEntryAlt(int var1) {
		ObjectCache var2 = this.primaryCache;
		synchronized(this.primaryCache) {
			this.primaryCache.expireEntries(var1, (byte)-95);
		}

		var2 = this.secondaryCache;
		synchronized(this.secondaryCache) {
			this.secondaryCache.expireEntries(var1, (byte)-76);
		}
	}

	public CursorDefinition getEntryAlt3(int var1, short var2) {
		ObjectCache var3 = this.primaryCache;
		CursorDefinition var4;
		synchronized(this.primaryCache) {
			var4 = (CursorDefinition)this.primaryCache.get(var1);
		}

		if(var4 != null) {
			return var4;
		} else {
			CacheIndex var5 = this.primaryIndex;
			byte[] var6;
			synchronized(this.primaryIndex) {
				var6 = this.primaryIndex.getFileBytes(BitMode.cursorMode.code * 2022937823, var1, (byte)-3);
			}

			var4 = new CursorDefinition();
			var4.owner = this;
			if(var6 != null) {
				var4.decode(new RS2Buffer(var6), 1429787466);
			}

			ObjectCache var7 = this.primaryCache;
			synchronized(this.primaryCache) {
				this.primaryCache.store(var4, var1);
				return var4;
			}
		}
	}

	public void resetAllCachesAlt() {
		ObjectCache var1 = this.primaryCache;
		synchronized(this.primaryCache) {
			this.primaryCache.releaseMarked((short)-4834);
		}

		var1 = this.secondaryCache;
		synchronized(this.secondaryCache) {
			this.secondaryCache.releaseMarked((short)-495);
		}
	}

	public void resetAllCachesAlt2() {
		ObjectCache var1 = this.primaryCache;
		synchronized(this.primaryCache) {
			this.primaryCache.releaseMarked((short)-5527);
		}

		var1 = this.secondaryCache;
		synchronized(this.secondaryCache) {
			this.secondaryCache.releaseMarked((short)-15331);
		}
	}

	/**
	 * Stages accepted by isEitherKeyCode move to state 15 while the connection has a stream, and to
	 * 7 before that. Stages 4, 7 and 11 move to 9. Any other stage leaves the state unchanged.
	 */
	static void updateLoginState(int var0) {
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
