/**
 * Loads spot definitions by id from the cache index's spot archive, decodes them into RegionTools
 * and keeps them in an ObjectCache built with 16. It then turns a definition into an
 * OverlayPainter with one ObjectPreview per referenced object definition. Every loader follows one
 * sequence: look up the cache, read the file on a miss, decode it, and store the result. Separate
 * locks guard the cache and the index, and the maintenance methods take only the cache lock to
 * reset, expire or release entries.
 */
public class SpotDefinitionLoader {
	CacheIndex cacheIndex;
	ObjectCache objectCache = new ObjectCache(16);

	RegionTools getSpotDefinition(int id) {
		RegionTools definition;
		// Only the cache is locked for the lookup, so the index read below runs without holding
		// it.
		synchronized (objectCache) {
			definition = (RegionTools) objectCache.get(id);
		}

		if (definition != null) {
			return definition;
		} else {
			byte[] data;
			// The index lock serialises file reads. Because it is taken after the cache lock is
			// released, two threads missing on the same id can both read and decode it.
			synchronized (cacheIndex) {
				data = cacheIndex.getFileBytes(CacheArchiveType.SPOT_DEFINITIONS.id * 2022937823, id, (byte) 14);
			}

			// A definition is built even when no bytes come back, so a missing id yields a default
			// RegionTools rather than null.
			definition = new RegionTools();
			if (data != null) {
				definition.readOpcodesWithArg(new RS2Buffer(data), -1780383270);
			}

			synchronized (objectCache) {
				// Storing the default as well means a later call for a missing id is answered from
				// the cache without another read.
				objectCache.store(definition, id);
			}

			return definition;
		}
	}

	/**
	 * Runs the same lookup, read, decode and store sequence as getSpotDefinition; createSpot and
	 * createSpotFromIndex go through this one.
	 */
	RegionTools getSpotDefinitionChecked(int id, int ignored) {
		RegionTools definition;
		synchronized (objectCache) {
			definition = (RegionTools) objectCache.get(id);
		}

		if (definition != null) {
			return definition;
		} else {
			byte[] data;
			synchronized (cacheIndex) {
				data = cacheIndex.getFileBytes(CacheArchiveType.SPOT_DEFINITIONS.id * 2022937823, id, (byte) 66);
			}

			definition = new RegionTools();
			if (data != null) {
				definition.readOpcodesWithArg(new RS2Buffer(data), -1024246882);
			}

			synchronized (objectCache) {
				objectCache.store(definition, id);
			}

			return definition;
		}
	}

	public OverlayPainter createSpot(int id, int x, int y, int z, DefinitionLookup2 lookup, byte ignored) {
		ObjectPreview[] previews = null;
		RegionTools definition = getSpotDefinitionChecked(id, -1802010293);
		// With no value list the painter gets null previews; an empty list gives a zero-length
		// array.
		if (definition.values != null) {
			previews = new ObjectPreview[definition.values.length];

			for (int i = 0; i < previews.length; ++i) {
				// Each value is an id resolved through the caller's lookup, and previews keep the
				// order of values, so values of length 3 fill previews[0..2] from values[0..2].
				ObjectDefinition2 objectDefinition = lookup.getDefinition(definition.values[i], -629811902);
				previews[i] = new ObjectPreview(objectDefinition.rotation * 1243414231, objectDefinition.lightRadius * 199325185,
						objectDefinition.offsetX * 477627779, objectDefinition.offsetY * -675972743, objectDefinition.offsetZ * -720605345,
						objectDefinition.scaleX * 843194705, objectDefinition.colorTint * -1858133545, objectDefinition.flag,
						-1206624741 * objectDefinition.ambientB, objectDefinition.ambientR * -2017220135, objectDefinition.ambientG * 2127572075);
			}
		}

		// The x, y and z arguments go straight through to the painter, beside the definition's
		// base, option flag and height offset.
		return new OverlayPainter(definition.baseX * 685849647, previews, definition.baseY * 1494634401, x, y, z,
				definition.optionFlag, definition.heightOffset * -1868733505);
	}

	/**
	 * Reset runs under the cache lock, so it cannot interleave with a loader's get or store.
	 */
	public void releaseSoftRefs(int ignored) {
		synchronized (objectCache) {
			objectCache.reset((byte) 76);
		}
	}

	/**
	 * Same sequence as getSpotDefinition, as are loadSpotDefinitionB to D; only the constants
	 * passed to the index and the decoder differ.
	 */
	RegionTools loadSpotDefinitionA(int id) {
		RegionTools definition;
		synchronized (objectCache) {
			definition = (RegionTools) objectCache.get(id);
		}

		if (definition != null) {
			return definition;
		} else {
			byte[] data;
			synchronized (cacheIndex) {
				data = cacheIndex.getFileBytes(CacheArchiveType.SPOT_DEFINITIONS.id * 2022937823, id, (byte) 5);
			}

			definition = new RegionTools();
			if (data != null) {
				definition.readOpcodesWithArg(new RS2Buffer(data), 510010812);
			}

			synchronized (objectCache) {
				objectCache.store(definition, id);
			}

			return definition;
		}
	}

	public void purgeCache(byte ignored) {
		synchronized (objectCache) {
			objectCache.releaseMarked((short) -15198);
		}
	}

	public void purgeCacheAll() {
		synchronized (objectCache) {
			objectCache.releaseMarked((short) -4964);
		}
	}

	RegionTools loadSpotDefinitionB(int id) {
		RegionTools definition;
		synchronized (objectCache) {
			definition = (RegionTools) objectCache.get(id);
		}

		if (definition != null) {
			return definition;
		} else {
			byte[] data;
			synchronized (cacheIndex) {
				data = cacheIndex.getFileBytes(CacheArchiveType.SPOT_DEFINITIONS.id * 2022937823, id, (byte) 12);
			}

			definition = new RegionTools();
			if (data != null) {
				definition.readOpcodesWithArg(new RS2Buffer(data), -658999454);
			}

			synchronized (objectCache) {
				objectCache.store(definition, id);
			}

			return definition;
		}
	}

	/**
	 * The age is passed straight to expireEntries under the cache lock; evictSpotA to C do the
	 * same.
	 */
	public void evictSpot(int age, int ignored) {
		synchronized (objectCache) {
			objectCache.expireEntries(age, (byte) -25);
		}
	}

	RegionTools loadSpotDefinitionC(int id) {
		RegionTools definition;
		synchronized (objectCache) {
			definition = (RegionTools) objectCache.get(id);
		}

		if (definition != null) {
			return definition;
		} else {
			byte[] data;
			synchronized (cacheIndex) {
				data = cacheIndex.getFileBytes(CacheArchiveType.SPOT_DEFINITIONS.id * 2022937823, id, (byte) -15);
			}

			definition = new RegionTools();
			if (data != null) {
				definition.readOpcodesWithArg(new RS2Buffer(data), -1550718496);
			}

			synchronized (objectCache) {
				objectCache.store(definition, id);
			}

			return definition;
		}
	}

	/**
	 * Builds the painter exactly as createSpot does, through getSpotDefinitionChecked.
	 */
	public OverlayPainter createSpotFromIndex(int id, int x, int y, int z, DefinitionLookup2 lookup) {
		ObjectPreview[] previews = null;
		RegionTools definition = getSpotDefinitionChecked(id, 443640059);
		if (definition.values != null) {
			previews = new ObjectPreview[definition.values.length];

			for (int i = 0; i < previews.length; ++i) {
				ObjectDefinition2 objectDefinition = lookup.getDefinition(definition.values[i], -629811902);
				previews[i] = new ObjectPreview(objectDefinition.rotation * 1243414231, objectDefinition.lightRadius * 199325185,
						objectDefinition.offsetX * 477627779, objectDefinition.offsetY * -675972743, objectDefinition.offsetZ * -720605345,
						objectDefinition.scaleX * 843194705, objectDefinition.colorTint * -1858133545, objectDefinition.flag,
						-1206624741 * objectDefinition.ambientB, objectDefinition.ambientR * -2017220135, objectDefinition.ambientG * 2127572075);
			}
		}

		return new OverlayPainter(definition.baseX * 685849647, previews, definition.baseY * 1494634401, x, y, z,
				definition.optionFlag, definition.heightOffset * -1868733505);
	}

	public void releaseSoftRefsA() {
		synchronized (objectCache) {
			objectCache.reset((byte) 112);
		}
	}

	public void releaseSoftRefsB() {
		synchronized (objectCache) {
			objectCache.reset((byte) 54);
		}
	}

	RegionTools loadSpotDefinitionD(int id) {
		RegionTools definition;
		synchronized (objectCache) {
			definition = (RegionTools) objectCache.get(id);
		}

		if (definition != null) {
			return definition;
		} else {
			byte[] data;
			synchronized (cacheIndex) {
				data = cacheIndex.getFileBytes(CacheArchiveType.SPOT_DEFINITIONS.id * 2022937823, id, (byte) 73);
			}

			definition = new RegionTools();
			if (data != null) {
				definition.readOpcodesWithArg(new RS2Buffer(data), -1657086116);
			}

			synchronized (objectCache) {
				objectCache.store(definition, id);
			}

			return definition;
		}
	}

	public void releaseSoftRefsC() {
		synchronized (objectCache) {
			objectCache.reset((byte) 10);
		}
	}

	public void releaseSoftRefsD() {
		synchronized (objectCache) {
			objectCache.reset((byte) 90);
		}
	}

	public void evictSpotA(int age) {
		synchronized (objectCache) {
			objectCache.expireEntries(age, (byte) -86);
		}
	}

	public void evictSpotB(int age) {
		synchronized (objectCache) {
			objectCache.expireEntries(age, (byte) -102);
		}
	}

	public void evictSpotC(int age) {
		synchronized (objectCache) {
			objectCache.expireEntries(age, (byte) -33);
		}
	}

	public void releaseSoftRefsE() {
		synchronized (objectCache) {
			objectCache.reset((byte) 32);
		}
	}

	public void purgeCacheA() {
		synchronized (objectCache) {
			objectCache.releaseMarked((short) -1966);
		}
	}

	public void purgeCacheB() {
		synchronized (objectCache) {
			objectCache.releaseMarked((short) -1543);
		}
	}

	static final void applyCameraMode(ScriptState state, byte ignored) {
		// the stack pointer is kept in scaled form; each 98312473 step moves it by one slot
		int mode = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		// Only modes 1 and 2 reach setWindowMode. Any other value is popped and dropped, so the
		// stack still shrinks by one.
		if (mode >= 1 && mode <= 2) {
			WindowManager.setWindowMode(mode, -1, -1, false, -795568071);
		}
	}

	static final void pushObjectLocation(ScriptState state, int ignored) {
		int packed = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		RegionDefinition node = ScriptOps2.getSharedInstance(-1325063850);
		if (null != node) {
			// The packed int holds a 2-bit field at bit 28 and two 14-bit fields at bits 14 and 0,
			// so (1 << 28) | (3200 << 14) | 3100 unpacks to 1, 3200 and 3100.
			boolean found = node.applyAtRange(packed >> 28 & 3, packed >> 14 & 16383, packed & 16383,
					CounterHolder.locationResult, (byte) 21);
			// Every path pushes two values, either entries 1 and 2 of the shared result array or
			// -1 twice, so the stack grows by one net.
			if (found) {
				state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = CounterHolder.locationResult[1];
				state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = CounterHolder.locationResult[2];
			} else {
				state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1;
				state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1;
			}
		} else {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1;
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1;
		}
	}

	public SpotDefinitionLoader(ArchiveManager archiveManager, Language language, CacheIndex index) {
		cacheIndex = index;
		// Queries the spot archive's file count once at construction; the returned count is
		// discarded.
		cacheIndex.getFileCount(CacheArchiveType.SPOT_DEFINITIONS.id * 2022937823, 1840090444);
	}
}
