/*
 * Loads sound effects from two cache indexes and keeps the results in keyed tables. Raw sounds are
 * decoded from rawSoundIndex into looped byte sources. Synth sounds are read from synthIndex as a
 * VorbisStream before becoming float playback sources. Public entry points take one id, resolve it
 * to a group/file pair, and pass it to the keyed loaders, which share the three tables and an
 * optional one-element budget array that raw loads draw down. The class also holds separate static
 * helpers that push values onto a script stack, open a preferences file, create an input handler
 * and write fields into an outgoing packet.
 */
import java.awt.Component;
import java.io.File;
import java.io.IOException;

public class SoundEffectLoader {
	/**
	 * Index that raw sound effects are read from through SoundEffect.loadSoundFromIndex.
	 */
	CacheIndex rawSoundIndex;
	/**
	 * Raw byte sources keyed by the packed group/file value with no extra bit; every raw loader
	 * below reads and fills this one table.
	 */
	LinkedNodeTable rawSoundCache;
	/**
	 * VorbisStreams already loaded but not yet turned into a playback source. An entry stays here
	 * when createPlaybackStream returns null, so the next call reuses it instead of reading
	 * synthIndex again.
	 */
	LinkedNodeTable synthLoaderCache;
	/**
	 * Finished float sources, keyed like synthLoaderCache with bit 32 of the key flipped.
	 */
	LinkedNodeTable synthCache;
	CacheIndex synthIndex;

	/**
	 * Checks synthCache first, then a pending stream in synthLoaderCache, and only then loads from
	 * synthIndex. The budget is consulted only on a miss and is never decremented on the synth
	 * path; a null budget means no limit.
	 */
	FloatSampleSource getCachedSynth(int group, int file, int[] budget) {
		// cache key packs group and file together
		int packed = file ^ (group << 4 & 65535 | group >>> 12);
		// For group 1 and file 5: (16 | 0) gives 16, then 5 ^ 16 = 21, and OR with 1 << 16 gives
		// 65557.
		packed |= group << 16;
		// The XOR flips bit 32 of the sign-extended value, so 65557 becomes 4295032853, and a
		// synth key never equals the raw key for the same pair.
		long cacheKey = packed ^ 4294967296L;
		FloatSampleSource synth = (FloatSampleSource) this.synthCache
				.findByKey(cacheKey);
		if (synth != null) {
			return synth;
		}
		// A spent budget (zero or less) blocks only new loads; sources already cached are still
		// returned above.
		if (budget != null && budget[0] <= 0) {
			return null;
		}
		VorbisStream stream = (VorbisStream) this.synthLoaderCache
				.findByKey(cacheKey);
		if (stream == null) {
			stream = VorbisStream.loadStream(this.synthIndex, group, file);
			if (stream == null) {
				return null;
			}
			this.synthLoaderCache.put(stream, cacheKey);
		}
		synth = stream.createPlaybackStream();
		// Nothing goes into synthCache on this path, and the stream stays in synthLoaderCache for
		// a later retry.
		if (synth == null) {
			return null;
		}
		// Once a playback source exists, the stream node is unlinked and the source is cached, so
		// the next call returns at the first lookup.
		stream.unlink(1000871148);
		this.synthCache.put(synth, cacheKey);
		return synth;
	}

	/**
	 * Returns the looped byte source for group/file and caches it in rawSoundCache. When a budget
	 * is given, each newly loaded sound's data length is subtracted from budget[0].
	 */
	ByteSampleSource getCachedRawSound(int group, int file, int[] budget, byte dummy) {
		// cache key packs group and file together
		int packed = file ^ (group << 4 & 65535 | group >>> 12);
		packed |= group << 16;
		// Unlike the synth key, the int is widened with no extra bit set.
		long cacheKey = packed;
		ByteSampleSource raw = (ByteSampleSource) this.rawSoundCache
				.findByKey(cacheKey);
		if (raw != null) {
			return raw;
		}
		if (budget != null && budget[0] <= 0) {
			return null;
		}
		SoundEffect sound = SoundEffect.loadSoundFromIndex(
				this.rawSoundIndex, group, file);
		if (sound == null) {
			return null;
		}
		raw = sound.toRawSoundLooped();
		this.rawSoundCache.put(raw, cacheKey);
		if (budget != null) {
			// The subtraction can push the budget below zero, for example from 1000 to -500 after
			// a 1500-byte sound. The check above then refuses further loads but still allows cache
			// hits.
			budget[0] -= raw.data.length;
		}
		return raw;
	}

	/**
	 * If synthIndex has exactly one group, the id is a file in group 0. Otherwise, if group id
	 * holds exactly one file, the id is used as the group with file 0. Any other layout throws a
	 * RuntimeException.
	 */
	public FloatSampleSource getSynth(int file, int[] budget) {
		if (this.synthIndex.getGroupCount(-1413257874) == 1) {
			return synthesize(0, file, budget, (byte) 1);
		}
		if (this.synthIndex.getFileCount(file, -1669972550) == 1) {
			return synthesize(file, 0, budget, (byte) 1);
		}
		throw new RuntimeException();
	}

	/**
	 * Uses the same id resolution as getSynth, but against rawSoundIndex, and passes the pair to
	 * getCachedRawSound.
	 */
	public ByteSampleSource getRawSound(int file, int[] budget, int dummy) {
		if (this.rawSoundIndex.getGroupCount(-2116479953) == 1) {
			return getCachedRawSound(0, file, budget, (byte) -126);
		}
		if (this.rawSoundIndex.getFileCount(file, 1808732813) == 1) {
			return getCachedRawSound(file, 0, budget, (byte) -78);
		}
		throw new RuntimeException();
	}

	/**
	 * Follows the same lookup, load and budget steps as getCachedRawSound and shares
	 * rawSoundCache, so a sound loaded through either method is a cache hit for the other.
	 */
	ByteSampleSource loadRawSoundFromIndex(int group,
			int file, int[] budget) {
		int packed = file ^ (group << 4 & 65535 | group >>> 12);
		packed |= group << 16;
		long cacheKey = packed;
		ByteSampleSource raw = (ByteSampleSource) this.rawSoundCache
				.findByKey(cacheKey);
		if (raw != null) {
			return raw;
		}
		if (budget != null && budget[0] <= 0) {
			return null;
		}
		SoundEffect sound = SoundEffect.loadSoundFromIndex(this.rawSoundIndex,
				group, file);
		if (sound == null) {
			return null;
		}
		raw = sound.toRawSoundLooped();
		this.rawSoundCache.put(raw, cacheKey);
		if (budget != null) {
			budget[0] -= raw.data.length;
		}
		return raw;
	}

	/**
	 * Resolves the id against synthIndex exactly as getSynth does.
	 */
	public FloatSampleSource getSynthAlt(int file, int[] budget, int dummy) {
		if (this.synthIndex.getGroupCount(-1801087853) == 1) {
			return synthesize(0, file, budget, (byte) 1);
		}
		if (this.synthIndex.getFileCount(file, 414953376) == 1) {
			return synthesize(file, 0, budget, (byte) 1);
		}
		throw new RuntimeException();
	}

	/**
	 * Follows the same steps as getCachedRawSound over the shared rawSoundCache.
	 */
	ByteSampleSource loadRawSoundAt(int group, int file,
			int[] budget) {
		int packed = file ^ (group << 4 & 65535 | group >>> 12);
		packed |= group << 16;
		long cacheKey = packed;
		ByteSampleSource raw = (ByteSampleSource) this.rawSoundCache
				.findByKey(cacheKey);
		if (raw != null) {
			return raw;
		}
		if (budget != null && budget[0] <= 0) {
			return null;
		}
		SoundEffect sound = SoundEffect.loadSoundFromIndex(this.rawSoundIndex,
				group, file);
		if (sound == null) {
			return null;
		}
		raw = sound.toRawSoundLooped();
		this.rawSoundCache.put(raw, cacheKey);
		if (budget != null) {
			budget[0] -= raw.data.length;
		}
		return raw;
	}

	/**
	 * Returns null, rather than throwing, on a budget-blocked miss or when the index yields no
	 * sound.
	 */
	ByteSampleSource loadRawSoundOrNull(int group, int file,
			int[] budget) {
		int packed = file ^ (group << 4 & 65535 | group >>> 12);
		packed |= group << 16;
		long cacheKey = packed;
		ByteSampleSource raw = (ByteSampleSource) this.rawSoundCache
				.findByKey(cacheKey);
		if (raw != null) {
			return raw;
		}
		if (budget != null && budget[0] <= 0) {
			return null;
		}
		SoundEffect sound = SoundEffect.loadSoundFromIndex(this.rawSoundIndex,
				group, file);
		if (sound == null) {
			return null;
		}
		raw = sound.toRawSoundLooped();
		this.rawSoundCache.put(raw, cacheKey);
		if (budget != null) {
			budget[0] -= raw.data.length;
		}
		return raw;
	}

	/**
	 * The public synth entry points call this loader. Its steps and keys match getCachedSynth, so
	 * the two share results through synthCache.
	 */
	FloatSampleSource synthesize(int group, int file, int[] budget, byte dummy) {
		int packed = file ^ (group << 4 & 65535 | group >>> 12);
		packed |= group << 16;
		long cacheKey = packed ^ 4294967296L;
		FloatSampleSource synth = (FloatSampleSource) this.synthCache
				.findByKey(cacheKey);
		if (synth != null) {
			return synth;
		}
		if (budget != null && budget[0] <= 0) {
			return null;
		}
		VorbisStream stream = (VorbisStream) this.synthLoaderCache
				.findByKey(cacheKey);
		if (stream == null) {
			stream = VorbisStream.loadStream(this.synthIndex, group, file);
			if (stream == null) {
				return null;
			}
			this.synthLoaderCache.put(stream, cacheKey);
		}
		synth = stream.createPlaybackStream();
		if (synth == null) {
			return null;
		}
		stream.unlink(1404268265);
		this.synthCache.put(synth, cacheKey);
		return synth;
	}

	/**
	 * Looks up and stores into rawSoundCache like the other raw loaders, and draws down the budget
	 * the same way.
	 */
	ByteSampleSource loadRawSoundNoCache(int group,
			int file, int[] budget) {
		int packed = file ^ (group << 4 & 65535 | group >>> 12);
		packed |= group << 16;
		long cacheKey = packed;
		ByteSampleSource raw = (ByteSampleSource) this.rawSoundCache
				.findByKey(cacheKey);
		if (raw != null) {
			return raw;
		}
		if (budget != null && budget[0] <= 0) {
			return null;
		}
		SoundEffect sound = SoundEffect.loadSoundFromIndex(this.rawSoundIndex,
				group, file);
		if (sound == null) {
			return null;
		}
		raw = sound.toRawSoundLooped();
		this.rawSoundCache.put(raw, cacheKey);
		if (budget != null) {
			budget[0] -= raw.data.length;
		}
		return raw;
	}

	/**
	 * On a hit it returns the cached object itself, so every caller with that key gets the same
	 * instance.
	 */
	FloatSampleSource getSynthCopy(int group, int file,
			int[] budget) {
		int packed = file ^ (group << 4 & 65535 | group >>> 12);
		packed |= group << 16;
		long cacheKey = packed ^ 4294967296L;
		FloatSampleSource synth = (FloatSampleSource) this.synthCache
				.findByKey(cacheKey);
		if (synth != null) {
			return synth;
		}
		if (budget != null && budget[0] <= 0) {
			return null;
		}
		VorbisStream stream = (VorbisStream) this.synthLoaderCache
				.findByKey(cacheKey);
		if (stream == null) {
			stream = VorbisStream.loadStream(this.synthIndex, group, file);
			if (stream == null) {
				return null;
			}
			this.synthLoaderCache.put(stream, cacheKey);
		}
		synth = stream.createPlaybackStream();
		if (synth == null) {
			return null;
		}
		stream.unlink(1416342601);
		this.synthCache.put(synth, cacheKey);
		return synth;
	}

	/**
	 * Uses the same three-stage lookup as synthesize: synthCache, then synthLoaderCache, then
	 * synthIndex.
	 */
	FloatSampleSource getSynthFromLoader(int group, int file, int[] budget) {
		int packed = file ^ (group << 4 & 65535 | group >>> 12);
		packed |= group << 16;
		long cacheKey = packed ^ 4294967296L;
		FloatSampleSource synth = (FloatSampleSource) this.synthCache
				.findByKey(cacheKey);
		if (synth != null) {
			return synth;
		}
		if (budget != null && budget[0] <= 0) {
			return null;
		}
		VorbisStream stream = (VorbisStream) this.synthLoaderCache
				.findByKey(cacheKey);
		if (stream == null) {
			stream = VorbisStream.loadStream(this.synthIndex, group, file);
			if (stream == null) {
				return null;
			}
			this.synthLoaderCache.put(stream, cacheKey);
		}
		synth = stream.createPlaybackStream();
		if (synth == null) {
			return null;
		}
		stream.unlink(2114518245);
		this.synthCache.put(synth, cacheKey);
		return synth;
	}

	/**
	 * Same as getCachedRawSound; a null from SoundEffect.loadSoundFromIndex leaves both the cache
	 * and the budget untouched.
	 */
	ByteSampleSource loadRawSoundDirect(int group,
			int file, int[] budget) {
		int packed = file ^ (group << 4 & 65535 | group >>> 12);
		packed |= group << 16;
		long cacheKey = packed;
		ByteSampleSource raw = (ByteSampleSource) this.rawSoundCache
				.findByKey(cacheKey);
		if (raw != null) {
			return raw;
		}
		if (budget != null && budget[0] <= 0) {
			return null;
		}
		SoundEffect sound = SoundEffect.loadSoundFromIndex(this.rawSoundIndex,
				group, file);
		if (sound == null) {
			return null;
		}
		raw = sound.toRawSoundLooped();
		this.rawSoundCache.put(raw, cacheKey);
		if (budget != null) {
			budget[0] -= raw.data.length;
		}
		return raw;
	}

	/**
	 * Returns null on a budget-blocked miss, a missing stream or a failed playback conversion.
	 * Only the last of these leaves a stream cached.
	 */
	FloatSampleSource getSynthOrNull(int group, int file, int[] budget) {
		int packed = file ^ (group << 4 & 65535 | group >>> 12);
		packed |= group << 16;
		long cacheKey = packed ^ 4294967296L;
		FloatSampleSource synth = (FloatSampleSource) this.synthCache
				.findByKey(cacheKey);
		if (synth != null) {
			return synth;
		}
		if (budget != null && budget[0] <= 0) {
			return null;
		}
		VorbisStream stream = (VorbisStream) this.synthLoaderCache
				.findByKey(cacheKey);
		if (stream == null) {
			stream = VorbisStream.loadStream(this.synthIndex, group, file);
			if (stream == null) {
				return null;
			}
			this.synthLoaderCache.put(stream, cacheKey);
		}
		synth = stream.createPlaybackStream();
		if (synth == null) {
			return null;
		}
		stream.unlink(-1339653217);
		this.synthCache.put(synth, cacheKey);
		return synth;
	}

	/**
	 * Single-id raw lookup that applies the same group-count test, then file-count test, as
	 * getRawSound.
	 */
	public ByteSampleSource getRawSoundByIndex(int file, int[] budget) {
		if (this.rawSoundIndex.getGroupCount(-1095662409) == 1) {
			return getCachedRawSound(0, file, budget, (byte) -41);
		}
		if (this.rawSoundIndex.getFileCount(file, -1292581600) == 1) {
			return getCachedRawSound(file, 0, budget, (byte) -92);
		}
		throw new RuntimeException();
	}

	/**
	 * Resolves the id against rawSoundIndex as getRawSound does, throwing for any other layout.
	 */
	public ByteSampleSource getRawSoundAlt(int file, int[] budget) {
		if (this.rawSoundIndex.getGroupCount(-1351236122) == 1) {
			return getCachedRawSound(0, file, budget, (byte) -116);
		}
		if (this.rawSoundIndex.getFileCount(file, 1031075861) == 1) {
			return getCachedRawSound(file, 0, budget, (byte) -106);
		}
		throw new RuntimeException();
	}

	/**
	 * Resolves the id as getSynth does and passes the pair to synthesize.
	 */
	public FloatSampleSource getSynthFallback(int file, int[] budget) {
		if (this.synthIndex.getGroupCount(-1882684375) == 1) {
			return synthesize(0, file, budget, (byte) 1);
		}
		if (this.synthIndex.getFileCount(file, 2145716444) == 1) {
			return synthesize(file, 0, budget, (byte) 1);
		}
		throw new RuntimeException();
	}

	/**
	 * All three tables start empty; rawIndex backs the raw loaders and synthIndex backs the synth
	 * loaders.
	 */
	public SoundEffectLoader(CacheIndex rawIndex, CacheIndex synthIndex) {
		this.rawSoundCache = new LinkedNodeTable(256);
		this.synthLoaderCache = new LinkedNodeTable(256);
		this.synthCache = new LinkedNodeTable(256);
		this.rawSoundIndex = rawIndex;
		this.synthIndex = synthIndex;
	}

	/**
	 * Wraps the component in a MouseHandler, passing flag through, and returns it as a
	 * ClockHandler.
	 */
	public static ClockHandler createComponentHandler(Component component, boolean flag, int dummy) {
		return new MouseHandler(component, flag);
	}

	/**
	 * Pushes the adjusted time, converted by DataStoreImpl.toScriptTime, onto state.intStack as a
	 * single new value.
	 */
	static final void pushAdjustedTime(ScriptState state, int dummy) {
		long time = LoadMode.getAdjustedTime(-57684611);
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = DataStoreImpl.toScriptTime(time);
	}

	static final void pushMapIntValue(ScriptState state, byte dummy) {
		// pop two values, push one result
		state.stackPointer -= 196624946;
		// first comes from the lower of the two popped slots and second from the slot above it, so
		// first is the value pushed earlier.
		int first = state.intStack[state.stackPointer * -937710807];
		int second = state.intStack[-937710807 * state.stackPointer + 1];
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = MinimapHelper.getMapIntValue(first, second, false,
				1545170242);
	}

	/**
	 * Tries three places in order: the cache-directory file, then a legacy file in the user home,
	 * then creating or reopening the cache-directory file. An IOException in either of the first
	 * two attempts is swallowed and the next step runs; only the final attempt throws.
	 */
	public static LimitedRandomAccessFile openPreferenceFile(String suffix, String gameName, boolean ignoreLegacy,
													  int dummy) {
		// For suffix "_a", this names preferences_a.dat in
		// CompositeModelDefinition.cacheDirectory.
		File file = new File(CompositeModelDefinition.cacheDirectory,
				new StringBuilder().append("preferences").append(suffix).append(".dat")
						.toString());
		if (file.exists()) {
			try {
				LimitedRandomAccessFile prefs = new LimitedRandomAccessFile(file, "rw", 10000L);
				return prefs;
			} catch (IOException e) {
			}
		}
		String buildSuffix = "";
		// The build suffix changes only the legacy file name. It stays empty unless
		// Counter.counter, scaled as shown, equals 33 or 34.
		if (Counter.counter * -1906909781 == 33) {
			buildSuffix = "_rc";
		} else if (Counter.counter * -1906909781 == 34) {
			buildSuffix = "_wip";
		}
		// older location in the home directory
		File legacyFile = new File(DisplayConfig.userHome,
				new StringBuilder().append("studio_").append(gameName)
						.append("_preferences").append(suffix).append(buildSuffix).append(".dat")
						.toString());
		// The legacy file is opened where it is and is not moved or copied to the cache directory;
		// ignoreLegacy skips it entirely.
		if (!ignoreLegacy && legacyFile.exists()) {
			try {
				LimitedRandomAccessFile prefs = new LimitedRandomAccessFile(legacyFile, "rw", 10000L);
				return prefs;
			} catch (IOException e) {
			}
		}
		try {
			LimitedRandomAccessFile prefs = new LimitedRandomAccessFile(file, "rw", 10000L);
			return prefs;
		} catch (IOException e) {
			// The IOException is dropped, so the RuntimeException carries no cause or message.
			throw new RuntimeException();
		}
	}

	/**
	 * Writes leShortValue, then shortValue, then intValue, which is not the parameter order;
	 * whatever reads the packet must decode the fields in this same order.
	 */
	static void writeBufferValues(OutgoingPacket packet, int intValue, int shortValue, int leShortValue, byte dummy) {
		packet.buffer.writeLEShortA(leShortValue, (byte) 1);
		packet.buffer.writeShortA(shortValue, -594177384);
		packet.buffer.writeInt2(intValue, (byte) -53);
	}
}
