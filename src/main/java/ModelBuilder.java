/**
 * Assembles and caches a composite 3D model for a character appearance, which is built from slot
 * part ids, optional per-slot item transforms, body-style colour choices and a gender flag. The
 * class also holds a block of static script handlers that act on widgets and the script int stack.
 * Each setter changes one piece of the appearance and then reruns updateHash, so hashState can key
 * modelCacheAlt; buildAnimatedModel keys modelCache instead, after folding sequence-driven slot
 * replacements into that key. Each build method looks up its cache, checks that every referenced
 * item or kit is ready (returning null if not), merges the raw pieces, applies body-style
 * recolours, stores the result and draws any animation onto a copy. The static methods reset,
 * expire, trim or count the two shared caches, locking each one in turn.
 */
public class ModelBuilder {
	/**
	 * Maps the index passed to setKitPart, setKitPartAlt and setKitPartSlot to a slot in partIds;
	 * index 2 selects slot 4, and an index outside 0 to 7 throws ArrayIndexOutOfBoundsException.
	 */
	static int[] kitSlotMap;
	/**
	 * Bit 30 of a part id means the low 30 bits are an item id looked up in ItemDefinitionCache.
	 * The build loops test this bit before FLAG_KIT_REF, so a value carrying both bits takes the
	 * item path.
	 */
	public static final int FLAG_MODEL_REF = 0x40000000;
	/**
	 * Bit 31 of a part id means the low 30 bits are a kit id for CompositeModelDefinitionLoader. A
	 * part id with neither flag bit, such as 0, contributes nothing to the model.
	 */
	public static final int FLAG_KIT_REF = 0x80000000;
	/**
	 * Stored through a multiplier: setParts writes seed * 897990349, and every reader multiplies
	 * by 2073550341. updateHash hashes the read value first, and unless it is -1 it names the
	 * definition buildAnimatedModel fetches for slot offsets and morph matrices.
	 */
	int hashSeed;
	/**
	 * Holds one entry per body slot, indexed the same as transforms. It is held by reference from
	 * setParts, so the caller's array is the one the slot setters write into.
	 */
	int[] partIds;
	/**
	 * May be null, and any entry may be null; a non-null entry is handed to the item definition
	 * for its slot, and its arrays feed the hash.
	 */
	ItemTransform[] transforms;
	/**
	 * Holds one colour choice per recolour category; the hash and recolour loops read indexes 0 to
	 * 9, so the array needs at least ten entries.
	 */
	public int[] bodyStyles;
	public boolean female;
	/**
	 * Read as overrideModelId * 2043579839; any value whose product is not -1 makes every
	 * appearance build return the object definition's model instead of assembling parts.
	 */
	public int overrideModelId = 703045057;
	/**
	 * Raw CRC written by updateHash; the cache key used by the build methods is
	 * 7392958272986408579L * hashState.
	 */
	long hashState;
	/**
	 * Key of the last composite that buildAnimatedModel stored, written through
	 * 7429165850229434307L and read back through 935897580033097963L when it is used as the
	 * fallback for a part that is not ready.
	 */
	long cachedHash;

	/**
	 * Holds composites from buildAnimatedModel, keyed by the hash with sequence overrides folded
	 * in; every access happens inside synchronized on the cache object.
	 */
	static ObjectCache modelCache;
	/**
	 * Covers the 30 id bits below both flag bits; the build loops apply the same mask as a
	 * literal.
	 */
	static final int MODEL_ID_MASK = 0x3FFFFFFF;
	/**
	 * Holds models from buildModel, buildModelDefault, buildModelAlt and the three-kit builders;
	 * the appearance builders key it by hashState and the kit builders by packed kit indexes.
	 */
	static ObjectCache modelCacheAlt;

	/**
	 * Each cache is reset under its own lock, taken one after the other, so another thread may
	 * find the first cache cleared while the second still holds entries.
	 */
	public static void clearCaches() {
		synchronized (modelCache) {
			modelCache.reset((byte) 54);
		}
		synchronized (modelCacheAlt) {
			modelCacheAlt.reset((byte) 55);
		}
	}

	/**
	 * Without the rehash, hashState would still name the old colours, and the builders would
	 * return the cached model built with them.
	 */
	public void setBodyStyle(int index, int value) {
		bodyStyles[index] = value;
		updateHash(-115706673);
	}

	/**
	 * Gender is hashed last, and it also decides which transform arrays the hash reads and which
	 * model variant the item definitions hand back.
	 */
	public void setFemale(boolean female, int dummy) {
		this.female = female;
		updateHash(1411065199);
	}

	/**
	 * Uses the same write-then-rehash as setBodyStyle; an index past the array's end throws before
	 * the hash runs.
	 */
	public void setBodyStyleOnly(int index, int value, int dummy) {
		bodyStyles[index] = value;
		updateHash(1945295532);
	}

	/**
	 * Returns the static appearance model, or null while any item or kit it needs is not yet
	 * ready, so callers must handle null and ask again later. When seqState is set, the cached
	 * model is left alone and a copy carries the animation frame.
	 */
	public Model buildModel(GraphicsContext gfxCtx, int extraFlags, CompositeModelDefinitionLoader kitDefs, ObjectDefinitionLoader objDefLoader, ItemDefinitionCache itemDefCache, TransformSource modelSourceA, VarProvider modelSourceB, AnimationState seqState) {
		// Any override id diverts the whole build to the object definition; partIds, bodyStyles
		// and both caches are then not touched.
		if (overrideModelId * 2043579839 != -1) {
			return objDefLoader.getDefinition(overrideModelId * 2043579839, 636641939).buildNpcModel(gfxCtx, extraFlags, modelSourceA, modelSourceB, seqState, null, 830041969);
		}
		int flags;
		// The animation's frame flags join the caller's flags, so the cached model must be able to
		// serve those frames.
		if (seqState != null)
			flags = extraFlags | seqState.getFrameIds(257675263);
		else
			flags = extraFlags;
		Model cached;
		synchronized (modelCacheAlt) {
			// The key is derived from hashState, so two builders with equal parts, transforms,
			// styles, gender and seed share one entry.
			cached = (Model) modelCacheAlt.get(7392958272986408579L * hashState);
		}
		// A hit whose flags do not satisfy the request is rebuilt rather than used. mergeFlags
		// also keeps the old model's flags, so the replacement serves both earlier and current
		// callers.
		if (cached == null || gfxCtx.compareFlags(cached.m(), flags) != 0) {
			if (cached != null) {
				flags = gfxCtx.mergeFlags(flags, cached.m());
			}
			boolean missingData = false;
			// This first pass only checks readiness for every slot, so nothing is merged unless
			// all the data is present.
			for (int part = 0; part < partIds.length; part++) {
				int partId = partIds[part];
				ItemTransform transform = null;
				if ((partId & ModelBuilder.FLAG_MODEL_REF) != 0) {
					// A transform is used only when the array exists and has an entry for this
					// slot.
					if (transforms != null && transforms[part] != null)
						transform = transforms[part];
					ItemDefinition itemDef = itemDefCache.getItemDefinition(partId & 0x3FFFFFFF, -1957162130);
					if (!itemDef.hasModel(female, transform, -1454853342))
						missingData = true;
				} else if ((partId & ModelBuilder.FLAG_KIT_REF) != 0) {
					CompositeModelDefinition kitDef = kitDefs.getDefinition(partId & 0x3FFFFFFF, (byte) 0);
					if (!kitDef.isModelsReadyFor(1436161179))
						missingData = true;
				}
			}
			// Returning before any merge means a partly loaded appearance is never built or
			// cached.
			if (missingData)
				return null;
			// Pieces are packed from index 0, with count tracking how many are filled, so a
			// definition that returns null leaves no gap. For example, models for slots 0 and 3
			// only give count 2, with those models at indexes 0 and 1.
			ModelData3[] rawModels = new ModelData3[partIds.length];
			int count = 0;
			for (int part = 0; part < partIds.length; part++) {
				int partId = partIds[part];
				ItemTransform transform = null;
				if ((partId & ModelBuilder.FLAG_MODEL_REF) != 0) {
					if (transforms != null && transforms[part] != null)
						transform = transforms[part];
					ItemDefinition itemDef = itemDefCache.getItemDefinition(partId & 0x3FFFFFFF, -1957162130);
					ModelData3 rawModel = itemDef.getModel(female, transform, 613459054);
					if (rawModel != null)
						rawModels[count++] = rawModel;
				} else if ((partId & ModelBuilder.FLAG_KIT_REF) != 0) {
					CompositeModelDefinition kitDef = kitDefs.getDefinition(partId & 0x3FFFFFFF, (byte) 0);
					ModelData3 rawModel = kitDef.buildMergedModel(-1598877649);
					if (rawModel != null)
						rawModels[count++] = rawModel;
				}
			}
			ModelData3 merged = new ModelData3(rawModels, count);
			// Bit 0x4000 is added only to the flags passed to createModel; finalizeFlags later
			// receives the flags without it.
			int mergeFlags = 0x4000 | flags;
			cached = gfxCtx.createModel(merged, mergeFlags, DynamicModelSlot.loadCounter * 1597012383, 64, 768);
			// For each of the ten categories, every source colour in recolorFrom is swapped for
			// the target chosen by that category's body style. For example, bodyStyles[2] = 4 uses
			// recolorTo[2][v][4] for each variant v whose target list has more than four entries;
			// shorter lists leave that colour untouched.
			for (int category = 0; category < 10; category++) {
				for (int variant = 0; variant < StringTriple.recolorFrom[category].length; variant++) {
					if (bodyStyles[category] < StringTriple.recolorTo[category][variant].length)
						cached.X(StringTriple.recolorFrom[category][variant], StringTriple.recolorTo[category][variant][bodyStyles[category]]);
				}
			}
			// Runs before the model is stored, so cache hits come back already finalized.
			cached.finalizeFlags(flags);
			synchronized (modelCacheAlt) {
				modelCacheAlt.store(cached, 7392958272986408579L * hashState);
			}
		}
		// Without an animation, the cached instance itself is returned and shared with later
		// callers.
		if (seqState == null)
			return cached;
		// The frame is drawn onto a copy, so the model in the cache keeps its unanimated form.
		Model seqModel = cached.copy((byte) 4, flags, true);
		seqState.renderSequenceAt(seqModel, 0, 1503912620);
		return seqModel;
	}

	/**
	 * Clears a slot when partId is -1 and otherwise points it at an item. An id whose definition
	 * comes back null leaves both the slot and the hash as they were.
	 */
	public void setPartId(int index, int partId, ItemDefinitionCache cache, short dummy) {
		if (partId == -1) {
			if (dummy >= 256)
				return;
			// Zero has neither flag bit, so the build loops skip this slot.
			partIds[index] = 0;
			updateHash(-718303666);
		} else {
			ItemDefinition item = cache.getItemDefinition(partId, -1957162130);
			if (item == null) {
				if (dummy >= 256)
					return;
				return;
			}
			// Marks the id as an item reference; the id has to fit in the low 30 bits, because the
			// build loops read it back through the 0x3FFFFFFF mask.
			partIds[index] = partId | FLAG_MODEL_REF;
			updateHash(-718303666);
		}
	}

	// Rolling CRC-64 over the seed, parts, transforms, body styles and gender; the field keeps the encoded form.
	void updateHash(int dummy) {
		long[] crcTable = RS2Buffer.crc64Table;
		// Starts from a fixed constant. Each later step shifts the running CRC right by 8 and XORs
		// in the table entry picked by the low byte of the CRC XORed with one input byte.
		long crc = 4483093277243598805L;
		// The two low bytes of the seed's read value go in, higher byte first.
		crc = -4483093277243598805L * (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ hashSeed * 2073550341 >> 8) & 0xFFL)]);
		crc = (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ hashSeed * 2073550341) & 0xFFL)]) * -4483093277243598805L;
		// Every part id contributes four bytes, most significant first; for 0x40000123 those are
		// 0x40, 0x00, 0x01 and 0x23. The flag bits therefore take part, and the same id hashes
		// differently as an item than as a kit.
		for (int i = 0; i < partIds.length; i++) {
			crc = -4483093277243598805L * (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ partIds[i] >> 24) & 0xFFL)]);
			crc = (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ partIds[i] >> 16) & 0xFFL)]) * -4483093277243598805L;
			crc = -4483093277243598805L * (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ partIds[i] >> 8) & 0xFFL)]);
			crc = (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ partIds[i]) & 0xFFL)]) * -4483093277243598805L;
		}
		// Transforms are hashed in slot order, skipping null slots, with two bytes per value.
		if (transforms != null) {
			for (int j = 0; j < transforms.length; j++) {
				if (transforms[j] != null) {
					int[] transformsA;
					int[] transformsB;
					// Only the current gender's pair of arrays is hashed, so editing the other
					// pair does not change the key.
					if (female) {
						transformsA = transforms[j].translations;
						transformsB = transforms[j].rotations;
					} else {
						transformsA = transforms[j].scales;
						transformsB = transforms[j].rotationOffsets;
					}
					if (transformsA != null) {
						for (int entry = 0; entry < transformsA.length; entry++) {
							crc = -4483093277243598805L * (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ transformsA[entry] >> 8) & 0xFFL)]);
							crc = (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ transformsA[entry]) & 0xFFL)]) * -4483093277243598805L;
						}
					}
					if (transformsB != null) {
						for (int entry = 0; entry < transformsB.length; entry++) {
							crc = (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ transformsB[entry] >> 8) & 0xFFL)]) * -4483093277243598805L;
							crc = (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ transformsB[entry]) & 0xFFL)]) * -4483093277243598805L;
						}
					}
					if (transforms[j].recolors != null) {
						for (int k = 0; k < transforms[j].recolors.length; k++) {
							crc = -4483093277243598805L * (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ transforms[j].recolors[k] >> 8) & 0xFFL)]);
							crc = -4483093277243598805L * (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ transforms[j].recolors[k]) & 0xFFL)]);
						}
					}
					if (transforms[j].retextures != null) {
						for (int k = 0; k < transforms[j].retextures.length; k++) {
							crc = (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ transforms[j].retextures[k] >> 8) & 0xFFL)]) * -4483093277243598805L;
							crc = (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ transforms[j].retextures[k]) & 0xFFL)]) * -4483093277243598805L;
						}
					}
				}
			}
		}
		// Only the low byte of each of the first ten styles is hashed, so styles 3 and 259 give
		// the same key.
		for (int step = 0; step < 10; step++)
			crc = -4483093277243598805L * (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ bodyStyles[step]) & 0xFFL)]);
		// Gender is the final byte, 1 or 0.
		crc = -4483093277243598805L * (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ (female ? 1 : 0)) & 0xFFL)]);
		// Must run after every change to a hashed field; a caller that skips it keeps looking up
		// the old cache entry.
		hashState = crc;
	}

	/**
	 * Builds the model for an animated appearance, covering sequence-driven slot replacements,
	 * several animation states, per-slot morph rotations and optional caching. It returns null
	 * only when some part is not ready and no compatible fallback is cached; otherwise it returns
	 * a copy made for this call.
	 */
	public Model buildAnimatedModel(GraphicsContext gfxCtx, int extraFlags, DefinitionCache4 cacheLoader, CompositeModelDefinitionLoader kitDefs, ObjectDefinitionLoader objDefLoader, ItemDefinitionCache itemDefCache, TransformSource modelSourceA, VarProvider modelSourceB, AnimationState primaryState, AnimationState secondaryState, AnimationState[] overlayStates, int[] morphIds, int morphFrame, boolean cacheResult, DefinitionDecoder decoder, int dummy) {
		// As in buildModel, an override id hands the whole job to the object definition, which
		// receives every animation argument.
		if (-1 != overrideModelId * 2043579839) {
			return objDefLoader.getDefinition(2043579839 * overrideModelId, 892298903).buildNpcAnimatedModel(gfxCtx, extraFlags, cacheLoader, modelSourceA, modelSourceB, primaryState, secondaryState, overlayStates, morphIds, morphFrame, null, 1587108507);
		}
		int flags = extraFlags;
		// Begins as the appearance key and is changed below by each sequence override, so
		// appearances that differ only in what the sequence replaces get separate entries.
		long overrideCheck = hashState * 7392958272986408579L;
		// Aliases partIds until an override is needed; the copy made below keeps those
		// replacements out of the stored array.
		int partSource[] = partIds;
		boolean hasPrimaryOverride = false;
		boolean hasSecondaryOverride = false;
		if (primaryState != null) {
			ObjectDefinition5 seq = primaryState.getSequence((byte) 60);
			// The sequence's two read values select replacements: a value of 0 or more asks for
			// one, while a negative value leaves the slots alone.
			if (seq != null && (-1209258829 * seq.offsetX >= 0 || seq.offsetY * 1492460347 >= 0)) {
				partSource = new int[partIds.length];
				for (int idx = 0; idx < partSource.length; idx++)
					partSource[idx] = partIds[idx];
				// The primary replacement also needs the decoder to name a target slot;
				// opcode5Values lists further slots that are emptied along with it.
				if (-1209258829 * seq.offsetX >= 0 && decoder.opcode3Value * 787739351 != -1) {
					hasPrimaryOverride = true;
					// 65535 empties the target slot and inverts the upper 32 bits of the key. That
					// key differs from any item replacement, whose upper half always has bit 31
					// clear.
					if (seq.offsetX * -1209258829 == 65535) {
						partSource[787739351 * decoder.opcode3Value] = 0;
						for (int val = 0; val < decoder.opcode5Values.length; val++)
							partSource[decoder.opcode5Values[val]] = 0;
						overrideCheck ^= 0xFFFFFFFF00000000L;
					} else {
						// Any other value becomes an item reference in the target slot; for
						// example, 100 stores 0x40000064 and XORs 0x40000064L << 32 into the key.
						partSource[decoder.opcode3Value * 787739351] = FLAG_MODEL_REF | seq.offsetX * -1209258829;
						for (int val = 0; val < decoder.opcode5Values.length; val++)
							partSource[decoder.opcode5Values[val]] = 0;
						overrideCheck ^= (long) partSource[decoder.opcode3Value * 787739351] << 32;
					}
				}
				// The secondary replacement mirrors the primary one using opcode4Value and
				// opcode6Values, but alters the lower 32 bits of the key instead.
				if (seq.offsetY * 1492460347 >= 0 && -1 != decoder.opcode4Value * -586550105) {
					hasSecondaryOverride = true;
					if (65535 == seq.offsetY * 1492460347) {
						partSource[-586550105 * decoder.opcode4Value] = 0;
						for (int val = 0; val < decoder.opcode6Values.length; val++)
							partSource[decoder.opcode6Values[val]] = 0;
						overrideCheck ^= 0xFFFFFFFFL;
					} else {
						partSource[decoder.opcode4Value * -586550105] = FLAG_MODEL_REF | seq.offsetY * 1492460347;
						for (int val = 0; val < decoder.opcode6Values.length; val++)
							partSource[decoder.opcode6Values[val]] = 0;
						// The int part id widens to long by sign extension; while the value stays
						// below 2^30, bit 31 is clear, so only the low half of the key changes.
						overrideCheck ^= partSource[decoder.opcode4Value * -586550105];
					}
				}
			}
		}
		boolean stageResolved = false;
		// Overlay flags are gathered first; stageResolved records that at least one state will
		// animate the copy.
		int stageCount = overlayStates != null ? overlayStates.length : 0;
		for (int stage = 0; stage < stageCount; stage++) {
			if (overlayStates[stage] != null) {
				flags |= overlayStates[stage].getFrameIds(257675263);
				stageResolved = true;
			}
		}
		if (primaryState != null) {
			flags |= primaryState.getFrameIds(257675263);
			stageResolved = true;
		}
		if (secondaryState != null) {
			flags |= secondaryState.getFrameIds(257675263);
			stageResolved = true;
		}
		boolean hasMorph = false;
		// Any morph entry other than -1 adds flag 0x20 and turns on the rotation passes at the
		// end.
		if (morphIds != null) {
			for (int morph = 0; morph < morphIds.length; morph++) {
				if (morphIds[morph] != -1) {
					flags |= 0x20;
					hasMorph = true;
				}
			}
		}
		Model composite;
		// This lookup uses modelCache, not modelCacheAlt, with the override-adjusted key.
		synchronized (modelCache) {
			composite = (Model) modelCache.get(overrideCheck);
		}
		NpcDefinition spec = null;
		// Fetched whether or not the cache hits, because its morph matrices are still needed after
		// the build.
		if (hashSeed * 2073550341 != -1)
			spec = cacheLoader.fetchDefinition(hashSeed * 2073550341, (byte) 71);
		if (composite == null || gfxCtx.compareFlags(composite.m(), flags) != 0) {
			if (composite != null) {
				flags = gfxCtx.mergeFlags(flags, composite.m());
			}
			boolean missingPart = false;
			// Runs the readiness pass over partSource, replacements included. Overridden and
			// emptied slots set skipLoad, so the appearance transform for that slot is not applied
			// to the replacement item.
			for (int idx = 0; idx < partSource.length; idx++) {
				int partId = partSource[idx];
				ItemTransform transform = null;
				boolean skipLoad = false;
				if (hasPrimaryOverride) {
					if (decoder.opcode3Value * 787739351 != idx) {
						for (int val = 0; val < decoder.opcode5Values.length; val++) {
							if (decoder.opcode5Values[val] == idx) {
								skipLoad = true;
								break;
							}
						}
					} else
						skipLoad = true;
				}
				if (hasSecondaryOverride) {
					if (idx != decoder.opcode4Value * -586550105) {
						for (int val = 0; val < decoder.opcode6Values.length; val++) {
							if (decoder.opcode6Values[val] == idx) {
								skipLoad = true;
								break;
							}
						}
					} else
						skipLoad = true;
				}
				if ((partId & FLAG_MODEL_REF) != 0) {
					if (!skipLoad && transforms != null && transforms[idx] != null)
						transform = transforms[idx];
					ItemDefinition itemDef = itemDefCache.getItemDefinition(partId & 0x3FFFFFFF, -1957162130);
					if (!itemDef.hasModelVariant(female, transform, (byte) -43))
						missingPart = true;
				} else if ((partId & FLAG_KIT_REF) != 0) {
					CompositeModelDefinition kitDef = kitDefs.getDefinition(partId & 0x3FFFFFFF, (byte) 0);
					if (!kitDef.isEquipmentReadyFor(2118625637))
						missingPart = true;
				}
			}
			// With some part missing, the method prefers an older composite over nothing, and
			// returns null only when none is stored or its flags fall short.
			if (missingPart) {
				// Fall back to the last model that was cached for this appearance
				if (935897580033097963L * cachedHash != -1L) {
					synchronized (modelCache) {
						composite = (Model) modelCache.get(cachedHash * 935897580033097963L);
					}
				}
				if (composite == null || gfxCtx.compareFlags(composite.m(), flags) != 0)
					return null;
			} else {
				// Unlike buildModel, pieces keep their slot index here, because slotOffsets and
				// the 1 << slot masks below address models by slot.
				ModelData3[] rawModels = new ModelData3[partSource.length];
				for (int idx = 0; idx < partSource.length; idx++) {
					int partId = partSource[idx];
					ItemTransform transform = null;
					boolean skipLoad = false;
					// In this pass only slots 5 and 3 drop their transform, depending on which
					// override is active.
					if (idx == 5 && hasPrimaryOverride) {
						skipLoad = true;
					} else if (idx == 3 && hasSecondaryOverride)
						skipLoad = true;
					if ((partId & FLAG_MODEL_REF) != 0) {
						if (!skipLoad && transforms != null && transforms[idx] != null)
							transform = transforms[idx];
						ItemDefinition itemDef = itemDefCache.getItemDefinition(partId & 0x3FFFFFFF, -1957162130);
						ModelData3 rawModel = itemDef.getModelVariant(female, transform, (byte) 44);
						if (rawModel != null)
							rawModels[idx] = rawModel;
					} else if ((partId & FLAG_KIT_REF) != 0) {
						CompositeModelDefinition kitDef = kitDefs.getDefinition(partId & 0x3FFFFFFF, (byte) 0);
						ModelData3 rawModel = kitDef.buildEquipmentModel(33008243);
						if (rawModel != null)
							rawModels[idx] = rawModel;
					}
				}
				if (spec != null) {
					// Each slot's row holds three translations followed by three rotations, and
					// the rotations are scaled by 8 through << 3, so 16 becomes 128. slotOffsets
					// must not be longer than partSource, since it indexes rawModels.
					if (spec.slotOffsets != null) {
						for (int slot = 0; slot < spec.slotOffsets.length; slot++) {
							if (rawModels[slot] != null) {
								int transX = 0;
								int transY = 0;
								int transZ = 0;
								int rotX = 0;
								int rotY = 0;
								int rotZ = 0;
								if (spec.slotOffsets[slot] != null) {
									transX = spec.slotOffsets[slot][0];
									transY = spec.slotOffsets[slot][1];
									transZ = spec.slotOffsets[slot][2];
									rotX = spec.slotOffsets[slot][3] << 3;
									rotY = spec.slotOffsets[slot][4] << 3;
									rotZ = spec.slotOffsets[slot][5] << 3;
								}
								// Rotation is applied before translation, and all-zero triples are
								// skipped.
								if (rotX != 0 || rotY != 0 || rotZ != 0)
									rawModels[slot].rotate(rotX, rotY, rotZ);
								if (transX != 0 || transY != 0 || transZ != 0)
									rawModels[slot].translate(transX, transY, transZ);
							}
						}
					}
				}
				ModelData3 merged = new ModelData3(rawModels, rawModels.length);
				int mergeFlags = 0x4000 | flags;
				composite = gfxCtx.createModel(merged, mergeFlags, DynamicModelSlot.loadCounter * 1597012383, 64, 850);
				for (int category = 0; category < 10; category++) {
					for (int variant = 0; variant < StringTriple.recolorFrom[category].length; variant++) {
						if (bodyStyles[category] < StringTriple.recolorTo[category][variant].length)
							composite.X(StringTriple.recolorFrom[category][variant], StringTriple.recolorTo[category][variant][bodyStyles[category]]);
					}
				}
				// Without cacheResult, the composite is built and returned but neither finalized
				// nor stored, and cachedHash keeps its old key.
				if (cacheResult) {
					composite.finalizeFlags(flags);
					synchronized (modelCache) {
						modelCache.store(composite, overrideCheck);
					}
					// Remembers this key so that a later build whose parts are not ready can fall
					// back to this model.
					cachedHash = 7429165850229434307L * overrideCheck;
				}
			}
		}
		// Always works on a copy, so neither the cache entry nor the fallback model receives any
		// frame.
		Model final_ = composite.copy((byte) 4, flags, true);
		// With no animation state and no morph, the copy is returned without any frame drawn on
		// it.
		if (!stageResolved && !hasMorph) {
			return final_;
		}
		Matrix42[] modelMatrices = null;
		if (spec != null)
			modelMatrices = spec.getModelTransforms((byte) -15);
		// Each morph slot first gets its definition matrix with the flag true; then the overlays
		// draw, then the rotation is applied, then the same matrices are applied again with false.
		// Every step uses the mask 1 << slot, so modelMatrices needs an entry for every morph
		// index.
		if (hasMorph && modelMatrices != null) {
			for (int slot = 0; slot < morphIds.length; slot++) {
				if (modelMatrices[slot] != null)
					final_.applyTransform(modelMatrices[slot], 1 << slot, true);
			}
		}
		// Overlay n draws with mask 1 << n, giving 1, 2, 4 and so on; a null state is skipped, but
		// the mask still shifts.
		int slotMask = 1;
		for (int ov = 0; ov < stageCount; ov++) {
			if (overlayStates[ov] != null)
				overlayStates[ov].drawFrame(final_, 0, slotMask, 2075202867);
			slotMask <<= 1;
		}
		if (hasMorph) {
			for (int slot = 0; slot < morphIds.length; slot++) {
				if (-1 != morphIds[slot]) {
					// The difference is wrapped into 0..16383 by the mask before
					// TrigTables.toRadians converts it. For example, morphIds 100 and morphFrame
					// 120 give -20, which masks to 16364.
					int frameIdx = morphIds[slot] - morphFrame;
					frameIdx &= 0x3FFF;
					Matrix42 morphMat = new Matrix42();
					// Rotates about the Y axis (0, 1, 0).
					morphMat.setAxisRotation(0.0F, 1.0F, 0.0F, TrigTables.toRadians(frameIdx));
					final_.applyTransform(morphMat, 1 << slot, false);
				}
			}
		}
		if (hasMorph && modelMatrices != null) {
			for (int slot = 0; slot < morphIds.length; slot++) {
				if (modelMatrices[slot] != null)
					final_.applyTransform(modelMatrices[slot], 1 << slot, false);
			}
		}
		// When both states exist they are combined through Actor.applyAnimations; a single state
		// draws only its own sequence.
		if (primaryState != null && secondaryState != null)
			Actor.applyAnimations(final_, primaryState, secondaryState, -1442293598);
		else if (primaryState != null)
			primaryState.renderSequenceAt(final_, 0, 430363255);
		else if (secondaryState != null)
			secondaryState.renderSequenceAt(final_, 0, 729563530);
		return final_;
	}

	/**
	 * Performs the same steps as buildModel against the same modelCacheAlt key, so a model cached
	 * by either method is served by the other.
	 */
	public Model buildModelDefault(GraphicsContext gfxCtx, int extraFlags, CompositeModelDefinitionLoader kitDefs, ObjectDefinitionLoader objDefLoader, ItemDefinitionCache itemDefCache, TransformSource modelSourceA, VarProvider modelSourceB, AnimationState seqState, int dummy) {
		if (overrideModelId * 2043579839 != -1) {
			return objDefLoader.getDefinition(overrideModelId * 2043579839, 724253427).buildNpcModel(gfxCtx, extraFlags, modelSourceA, modelSourceB, seqState, null, 1235502810);
		}
		int flags;
		if (seqState != null)
			flags = extraFlags | seqState.getFrameIds(257675263);
		else
			flags = extraFlags;
		Model cached;
		synchronized (modelCacheAlt) {
			cached = (Model) modelCacheAlt.get(7392958272986408579L * hashState);
		}
		if (cached == null || gfxCtx.compareFlags(cached.m(), flags) != 0) {
			if (cached != null) {
				flags = gfxCtx.mergeFlags(flags, cached.m());
			}
			boolean missingData = false;
			for (int part = 0; part < partIds.length; part++) {
				int partId = partIds[part];
				ItemTransform transform = null;
				if ((partId & ModelBuilder.FLAG_MODEL_REF) != 0) {
					if (transforms != null && transforms[part] != null)
						transform = transforms[part];
					ItemDefinition itemDef = itemDefCache.getItemDefinition(partId & 0x3FFFFFFF, -1957162130);
					if (!itemDef.hasModel(female, transform, 1880971141))
						missingData = true;
				} else if ((partId & ModelBuilder.FLAG_KIT_REF) != 0) {
					CompositeModelDefinition kitDef = kitDefs.getDefinition(partId & 0x3FFFFFFF, (byte) 0);
					if (!kitDef.isModelsReadyFor(2106174414))
						missingData = true;
				}
			}
			// As in buildModel, null here means some part is still loading, and nothing has been
			// cached.
			if (missingData)
				return null;
			ModelData3[] rawModels = new ModelData3[partIds.length];
			int count = 0;
			for (int part = 0; part < partIds.length; part++) {
				int partId = partIds[part];
				ItemTransform transform = null;
				if ((partId & ModelBuilder.FLAG_MODEL_REF) != 0) {
					if (transforms != null && transforms[part] != null)
						transform = transforms[part];
					ItemDefinition itemDef = itemDefCache.getItemDefinition(partId & 0x3FFFFFFF, -1957162130);
					ModelData3 rawModel = itemDef.getModel(female, transform, 613459054);
					if (rawModel != null)
						rawModels[count++] = rawModel;
				} else if ((partId & ModelBuilder.FLAG_KIT_REF) != 0) {
					CompositeModelDefinition kitDef = kitDefs.getDefinition(partId & 0x3FFFFFFF, (byte) 0);
					ModelData3 rawModel = kitDef.buildMergedModel(454950580);
					if (rawModel != null)
						rawModels[count++] = rawModel;
				}
			}
			ModelData3 merged = new ModelData3(rawModels, count);
			int mergeFlags = 0x4000 | flags;
			cached = gfxCtx.createModel(merged, mergeFlags, DynamicModelSlot.loadCounter * 1597012383, 64, 768);
			for (int category = 0; category < 10; category++) {
				for (int variant = 0; variant < StringTriple.recolorFrom[category].length; variant++) {
					if (bodyStyles[category] < StringTriple.recolorTo[category][variant].length)
						cached.X(StringTriple.recolorFrom[category][variant], StringTriple.recolorTo[category][variant][bodyStyles[category]]);
				}
			}
			cached.finalizeFlags(flags);
			synchronized (modelCacheAlt) {
				modelCacheAlt.store(cached, 7392958272986408579L * hashState);
			}
		}
		// With no sequence, the returned model is the shared cache instance.
		if (seqState == null)
			return cached;
		Model seqModel = cached.copy((byte) 4, flags, true);
		seqState.renderSequenceAt(seqModel, 0, 1366523606);
		return seqModel;
	}

	/**
	 * Builds a model from three kit definitions alone, ignoring partIds and transforms but still
	 * recolouring with bodyStyles, and caches it in modelCacheAlt under the packed kit indexes.
	 */
	public Model buildTriKit(GraphicsContext gfxCtx, int extraFlags, CompositeModelDefinitionLoader kitDefs, ModelLoader modelLoader, AnimationState seqState, int kitIndex1, int kitIndex2, int kitIndex3, int dummy) {
		int flags;
		if (seqState != null)
			flags = extraFlags | seqState.getFrameIds(257675263);
		else
			flags = extraFlags;
		// Packs the three kit indexes into one key; for kits 3, 5 and 7 the key is (7L << 32) | (5
		// << 16) | 3 = 0x0000000700050003.
		long hashKey = (long) kitIndex3 << 32 | kitIndex2 << 16 | kitIndex1;
		Model cached;
		synchronized (modelCacheAlt) {
			cached = (Model) modelCacheAlt.get(hashKey);
		}
		if (cached == null || gfxCtx.compareFlags(cached.m(), flags) != 0) {
			if (cached != null) {
				flags = gfxCtx.mergeFlags(flags, cached.m());
			}
			ModelData3[] rawModels = new ModelData3[3];
			int count = 0;
			// All three kits must report ready before any is merged; otherwise null is returned
			// and nothing is cached. The && stops at the first kit that is not ready.
			if (kitDefs.getDefinition(kitIndex1, (byte) 0).isModelsReadyFor(2121672961) && kitDefs.getDefinition(kitIndex2, (byte) 0).isModelsReadyFor(2070067945) && kitDefs.getDefinition(kitIndex3, (byte) 0).isModelsReadyFor(1177936729)) {
				ModelData3 m1 = kitDefs.getDefinition(kitIndex1, (byte) 0).buildMergedModel(832854015);
				if (m1 != null)
					rawModels[count++] = m1;
				ModelData3 m2 = kitDefs.getDefinition(kitIndex2, (byte) 0).buildMergedModel(282558424);
				if (m2 != null)
					rawModels[count++] = m2;
				ModelData3 m3 = kitDefs.getDefinition(kitIndex3, (byte) 0).buildMergedModel(-1038597404);
				if (m3 != null)
					rawModels[count++] = m3;
				// A kit that returns null data is skipped, so count may be below 3.
				ModelData3 merged = new ModelData3(rawModels, count);
				int mergeFlags = 0x4000 | flags;
				cached = gfxCtx.createModel(merged, mergeFlags, DynamicModelSlot.loadCounter * 1597012383, 64, 768);
				for (int category = 0; category < 10; category++) {
					for (int variant = 0; variant < StringTriple.recolorFrom[category].length; variant++) {
						if (bodyStyles[category] < StringTriple.recolorTo[category][variant].length)
							cached.X(StringTriple.recolorFrom[category][variant], StringTriple.recolorTo[category][variant][bodyStyles[category]]);
					}
				}
				cached.finalizeFlags(flags);
				synchronized (modelCacheAlt) {
					modelCacheAlt.store(cached, hashKey);
				}
			} else
				return null;
		}
		// As with the appearance builders, an animation frame is drawn on a copy rather than on
		// the cached model.
		if (seqState == null)
			return cached;
		Model seqModel = cached.copy((byte) 4, flags, true);
		seqState.renderSequenceAt(seqModel, 0, 2147339575);
		return seqModel;
	}

	/**
	 * Replaces the whole appearance and rehashes once at the end. The arrays are kept by
	 * reference, so later edits to them by the caller change what is built without updating
	 * hashState. The override id is stored multiplied by -703045057 and read through 2043579839.
	 */
	public void setParts(int seed, int[] partIds, ItemTransform[] transforms, int[] bodyStyles, boolean female, int overrideId) {
		// The seed is rewritten only when its read value differs from the new one.
		if (2073550341 * hashSeed != seed)
			this.hashSeed = seed * 897990349;
		this.partIds = partIds;
		this.transforms = transforms;
		this.bodyStyles = bodyStyles;
		this.female = female;
		this.overrideModelId = -703045057 * overrideId;
		updateHash(-504384433);
	}

	/**
	 * Maps a kit index to its slot through kitSlotMap and points that slot at the kit. A kit id
	 * without a definition leaves both the slot and the hash unchanged.
	 */
	public void setKitPart(int index, int kitId, CompositeModelDefinitionLoader kitDefs) {
		int slotIdx = kitSlotMap[index];
		if (kitDefs.getDefinition(kitId, (byte) 0) != null) {
			partIds[slotIdx] = kitId | FLAG_KIT_REF;
			updateHash(-286373887);
		}
	}

	/**
	 * Passes the same age to expireEntries on both caches, locking each in turn.
	 */
	public static void invalidateCaches(int age) {
		synchronized (modelCache) {
			modelCache.expireEntries(age, (byte) -71);
		}
		synchronized (modelCacheAlt) {
			modelCacheAlt.expireEntries(age, (byte) -78);
		}
	}

	/**
	 * Uses the same write-then-rehash as setBodyStyle.
	 */
	public void setBodyStyleSlot(int index, int value) {
		bodyStyles[index] = value;
		updateHash(-66220007);
	}

	/**
	 * Changes the counter that every later createModel call receives, then resets both caches so
	 * that models created under the previous value are dropped.
	 */
	public static void setGlobalSeed(int seed) {
		DynamicModelSlot.loadCounter = -1257479585 * seed;
		synchronized (modelCacheAlt) {
			modelCacheAlt.reset((byte) 25);
		}
		synchronized (modelCache) {
			modelCache.reset((byte) 27);
		}
	}

	/**
	 * Uses the same write-then-rehash as setBodyStyle.
	 */
	public void setBodyStyleValue(int index, int value) {
		bodyStyles[index] = value;
		updateHash(-278611595);
	}

	/**
	 * Uses the same write-then-rehash as setBodyStyle.
	 */
	public void setBodyStyleIndex(int index, int value) {
		bodyStyles[index] = value;
		updateHash(661238239);
	}

	/**
	 * Rehashes, so the gender change also switches which transform arrays feed the key.
	 */
	public void setFemaleOnly(boolean female) {
		this.female = female;
		updateHash(-294999504);
	}

	/**
	 * Performs the same assignments and single rehash as setParts, holding the arrays by
	 * reference.
	 */
	public void setPartsWithFlags(int seed, int[] partIds, ItemTransform[] transforms, int[] bodyStyles, boolean female, int overrideId, int dummy) {
		if (2073550341 * hashSeed != seed)
			this.hashSeed = seed * 897990349;
		this.partIds = partIds;
		this.transforms = transforms;
		this.bodyStyles = bodyStyles;
		this.female = female;
		this.overrideModelId = -703045057 * overrideId;
		updateHash(578558556);
	}

	/**
	 * Uses the same write-then-rehash as setFemaleOnly.
	 */
	public void setFemaleState(boolean female) {
		this.female = female;
		updateHash(1857353440);
	}

	/**
	 * Performs the same build as buildModel and shares its modelCacheAlt entries, null result and
	 * copy-on-animate rule.
	 */
	public Model buildModelAlt(GraphicsContext gfxCtx, int extraFlags, CompositeModelDefinitionLoader kitDefs, ObjectDefinitionLoader objDefLoader, ItemDefinitionCache itemDefCache, TransformSource modelSourceA, VarProvider modelSourceB, AnimationState seqState) {
		if (overrideModelId * 2043579839 != -1) {
			return objDefLoader.getDefinition(overrideModelId * 2043579839, 1076972770).buildNpcModel(gfxCtx, extraFlags, modelSourceA, modelSourceB, seqState, null, 1635000296);
		}
		int flags;
		if (seqState != null)
			flags = extraFlags | seqState.getFrameIds(257675263);
		else
			flags = extraFlags;
		Model cached;
		synchronized (modelCacheAlt) {
			cached = (Model) modelCacheAlt.get(7392958272986408579L * hashState);
		}
		if (cached == null || gfxCtx.compareFlags(cached.m(), flags) != 0) {
			if (cached != null) {
				flags = gfxCtx.mergeFlags(flags, cached.m());
			}
			boolean missingData = false;
			for (int part = 0; part < partIds.length; part++) {
				int partId = partIds[part];
				ItemTransform transform = null;
				if ((partId & ModelBuilder.FLAG_MODEL_REF) != 0) {
					if (transforms != null && transforms[part] != null)
						transform = transforms[part];
					ItemDefinition itemDef = itemDefCache.getItemDefinition(partId & 0x3FFFFFFF, -1957162130);
					if (!itemDef.hasModel(female, transform, -14531127))
						missingData = true;
				} else if ((partId & ModelBuilder.FLAG_KIT_REF) != 0) {
					CompositeModelDefinition kitDef = kitDefs.getDefinition(partId & 0x3FFFFFFF, (byte) 0);
					if (!kitDef.isModelsReadyFor(1379792821))
						missingData = true;
				}
			}
			if (missingData)
				return null;
			ModelData3[] rawModels = new ModelData3[partIds.length];
			int count = 0;
			for (int part = 0; part < partIds.length; part++) {
				int partId = partIds[part];
				ItemTransform transform = null;
				if ((partId & ModelBuilder.FLAG_MODEL_REF) != 0) {
					if (transforms != null && transforms[part] != null)
						transform = transforms[part];
					ItemDefinition itemDef = itemDefCache.getItemDefinition(partId & 0x3FFFFFFF, -1957162130);
					ModelData3 rawModel = itemDef.getModel(female, transform, 613459054);
					if (rawModel != null)
						rawModels[count++] = rawModel;
				} else if ((partId & ModelBuilder.FLAG_KIT_REF) != 0) {
					CompositeModelDefinition kitDef = kitDefs.getDefinition(partId & 0x3FFFFFFF, (byte) 0);
					ModelData3 rawModel = kitDef.buildMergedModel(983873741);
					if (rawModel != null)
						rawModels[count++] = rawModel;
				}
			}
			ModelData3 merged = new ModelData3(rawModels, count);
			int mergeFlags = 0x4000 | flags;
			cached = gfxCtx.createModel(merged, mergeFlags, DynamicModelSlot.loadCounter * 1597012383, 64, 768);
			for (int category = 0; category < 10; category++) {
				for (int variant = 0; variant < StringTriple.recolorFrom[category].length; variant++) {
					if (bodyStyles[category] < StringTriple.recolorTo[category][variant].length)
						cached.X(StringTriple.recolorFrom[category][variant], StringTriple.recolorTo[category][variant][bodyStyles[category]]);
				}
			}
			cached.finalizeFlags(flags);
			synchronized (modelCacheAlt) {
				modelCacheAlt.store(cached, 7392958272986408579L * hashState);
			}
		}
		if (seqState == null)
			return cached;
		Model seqModel = cached.copy((byte) 4, flags, true);
		seqState.renderSequenceAt(seqModel, 0, 1321657104);
		return seqModel;
	}

	/**
	 * Performs the same three-kit build as buildTriKit with the same packed key, so either method
	 * can return the other's cached model.
	 */
	public Model buildTriKitAlt(GraphicsContext gfxCtx, int extraFlags, CompositeModelDefinitionLoader kitDefs, ModelLoader modelLoader, AnimationState seqState, int kitIndex1, int kitIndex2, int kitIndex3) {
		int flags;
		if (seqState != null)
			flags = extraFlags | seqState.getFrameIds(257675263);
		else
			flags = extraFlags;
		long hashKey = (long) kitIndex3 << 32 | kitIndex2 << 16 | kitIndex1;
		Model cached;
		synchronized (modelCacheAlt) {
			cached = (Model) modelCacheAlt.get(hashKey);
		}
		if (cached == null || gfxCtx.compareFlags(cached.m(), flags) != 0) {
			if (cached != null) {
				flags = gfxCtx.mergeFlags(flags, cached.m());
			}
			ModelData3[] rawModels = new ModelData3[3];
			int count = 0;
			if (kitDefs.getDefinition(kitIndex1, (byte) 0).isModelsReadyFor(977857034) && kitDefs.getDefinition(kitIndex2, (byte) 0).isModelsReadyFor(1200659423) && kitDefs.getDefinition(kitIndex3, (byte) 0).isModelsReadyFor(1672925396)) {
				ModelData3 m1 = kitDefs.getDefinition(kitIndex1, (byte) 0).buildMergedModel(936784157);
				if (m1 != null)
					rawModels[count++] = m1;
				ModelData3 m2 = kitDefs.getDefinition(kitIndex2, (byte) 0).buildMergedModel(-1701981965);
				if (m2 != null)
					rawModels[count++] = m2;
				ModelData3 m3 = kitDefs.getDefinition(kitIndex3, (byte) 0).buildMergedModel(-1768643834);
				if (m3 != null)
					rawModels[count++] = m3;
				ModelData3 merged = new ModelData3(rawModels, count);
				int mergeFlags = 0x4000 | flags;
				cached = gfxCtx.createModel(merged, mergeFlags, DynamicModelSlot.loadCounter * 1597012383, 64, 768);
				for (int category = 0; category < 10; category++) {
					for (int variant = 0; variant < StringTriple.recolorFrom[category].length; variant++) {
						if (bodyStyles[category] < StringTriple.recolorTo[category][variant].length)
							cached.X(StringTriple.recolorFrom[category][variant], StringTriple.recolorTo[category][variant][bodyStyles[category]]);
					}
				}
				cached.finalizeFlags(flags);
				synchronized (modelCacheAlt) {
					modelCacheAlt.store(cached, hashKey);
				}
			} else
				return null;
		}
		if (seqState == null)
			return cached;
		Model seqModel = cached.copy((byte) 4, flags, true);
		seqState.renderSequenceAt(seqModel, 0, 928218147);
		return seqModel;
	}

	/**
	 * Behaves like setKitPart: a kit without a definition is ignored.
	 */
	public void setKitPartAlt(int index, int kitId, CompositeModelDefinitionLoader kitDefs) {
		int slotIdx = kitSlotMap[index];
		if (kitDefs.getDefinition(kitId, (byte) 0) != null) {
			partIds[slotIdx] = kitId | FLAG_KIT_REF;
			updateHash(-463131821);
		}
	}

	/**
	 * Performs the same three-kit build as buildTriKit, sharing its key and cache entries.
	 */
	public Model buildTriKitB(GraphicsContext gfxCtx, int extraFlags, CompositeModelDefinitionLoader kitDefs, ModelLoader modelLoader, AnimationState seqState, int kitIndex1, int kitIndex2, int kitIndex3) {
		int flags;
		if (seqState != null)
			flags = extraFlags | seqState.getFrameIds(257675263);
		else
			flags = extraFlags;
		long hashKey = (long) kitIndex3 << 32 | kitIndex2 << 16 | kitIndex1;
		Model cached;
		synchronized (modelCacheAlt) {
			cached = (Model) modelCacheAlt.get(hashKey);
		}
		if (cached == null || gfxCtx.compareFlags(cached.m(), flags) != 0) {
			if (cached != null) {
				flags = gfxCtx.mergeFlags(flags, cached.m());
			}
			ModelData3[] rawModels = new ModelData3[3];
			int count = 0;
			if (kitDefs.getDefinition(kitIndex1, (byte) 0).isModelsReadyFor(1606724348) && kitDefs.getDefinition(kitIndex2, (byte) 0).isModelsReadyFor(1017674496) && kitDefs.getDefinition(kitIndex3, (byte) 0).isModelsReadyFor(70889185)) {
				ModelData3 m1 = kitDefs.getDefinition(kitIndex1, (byte) 0).buildMergedModel(1539918556);
				if (m1 != null)
					rawModels[count++] = m1;
				ModelData3 m2 = kitDefs.getDefinition(kitIndex2, (byte) 0).buildMergedModel(-106965626);
				if (m2 != null)
					rawModels[count++] = m2;
				ModelData3 m3 = kitDefs.getDefinition(kitIndex3, (byte) 0).buildMergedModel(1700399295);
				if (m3 != null)
					rawModels[count++] = m3;
				ModelData3 merged = new ModelData3(rawModels, count);
				int mergeFlags = 0x4000 | flags;
				cached = gfxCtx.createModel(merged, mergeFlags, DynamicModelSlot.loadCounter * 1597012383, 64, 768);
				for (int category = 0; category < 10; category++) {
					for (int variant = 0; variant < StringTriple.recolorFrom[category].length; variant++) {
						if (bodyStyles[category] < StringTriple.recolorTo[category][variant].length)
							cached.X(StringTriple.recolorFrom[category][variant], StringTriple.recolorTo[category][variant][bodyStyles[category]]);
					}
				}
				cached.finalizeFlags(flags);
				synchronized (modelCacheAlt) {
					modelCacheAlt.store(cached, hashKey);
				}
			} else
				return null;
		}
		if (seqState == null)
			return cached;
		Model seqModel = cached.copy((byte) 4, flags, true);
		seqState.renderSequenceAt(seqModel, 0, -850243559);
		return seqModel;
	}

	/**
	 * Counts through countUnlocked on modelCache only; modelCacheAlt is not included.
	 */
	public static int getCacheSize() {
		synchronized (modelCache) {
			return modelCache.countUnlocked(211238370);
		}
	}

	/**
	 * Makes the same countUnlocked call on modelCache as getCacheSize.
	 */
	public static int getPartialCacheSize() {
		synchronized (modelCache) {
			return modelCache.countUnlocked(1713238910);
		}
	}

	/**
	 * Computes the same CRC-64 as updateHash, input for input, and stores it into hashState the
	 * same way.
	 */
	void recomputeHash() {
		long[] crcTable = RS2Buffer.crc64Table;
		long crc = 4483093277243598805L;
		crc = -4483093277243598805L * (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ hashSeed * 2073550341 >> 8) & 0xFFL)]);
		crc = (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ hashSeed * 2073550341) & 0xFFL)]) * -4483093277243598805L;
		for (int i = 0; i < partIds.length; i++) {
			crc = -4483093277243598805L * (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ partIds[i] >> 24) & 0xFFL)]);
			crc = (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ partIds[i] >> 16) & 0xFFL)]) * -4483093277243598805L;
			crc = -4483093277243598805L * (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ partIds[i] >> 8) & 0xFFL)]);
			crc = (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ partIds[i]) & 0xFFL)]) * -4483093277243598805L;
		}
		if (transforms != null) {
			for (int j = 0; j < transforms.length; j++) {
				if (transforms[j] != null) {
					int[] transformsA;
					int[] transformsB;
					if (female) {
						transformsA = transforms[j].translations;
						transformsB = transforms[j].rotations;
					} else {
						transformsA = transforms[j].scales;
						transformsB = transforms[j].rotationOffsets;
					}
					if (transformsA != null) {
						for (int entry = 0; entry < transformsA.length; entry++) {
							crc = -4483093277243598805L * (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ transformsA[entry] >> 8) & 0xFFL)]);
							crc = (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ transformsA[entry]) & 0xFFL)]) * -4483093277243598805L;
						}
					}
					if (transformsB != null) {
						for (int entry = 0; entry < transformsB.length; entry++) {
							crc = (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ transformsB[entry] >> 8) & 0xFFL)]) * -4483093277243598805L;
							crc = (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ transformsB[entry]) & 0xFFL)]) * -4483093277243598805L;
						}
					}
					if (transforms[j].recolors != null) {
						for (int k = 0; k < transforms[j].recolors.length; k++) {
							crc = -4483093277243598805L * (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ transforms[j].recolors[k] >> 8) & 0xFFL)]);
							crc = -4483093277243598805L * (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ transforms[j].recolors[k]) & 0xFFL)]);
						}
					}
					if (transforms[j].retextures != null) {
						for (int k = 0; k < transforms[j].retextures.length; k++) {
							crc = (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ transforms[j].retextures[k] >> 8) & 0xFFL)]) * -4483093277243598805L;
							crc = (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ transforms[j].retextures[k]) & 0xFFL)]) * -4483093277243598805L;
						}
					}
				}
			}
		}
		for (int step = 0; step < 10; step++)
			crc = -4483093277243598805L * (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ bodyStyles[step]) & 0xFFL)]);
		crc = -4483093277243598805L * (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ (female ? 1 : 0)) & 0xFFL)]);
		hashState = crc;
	}

	/**
	 * Performs the same counter change and double reset as setGlobalSeed, with modelCacheAlt reset
	 * first.
	 */
	public static void setGlobalSeedAlt(int seed) {
		DynamicModelSlot.loadCounter = -1257479585 * seed;
		synchronized (modelCacheAlt) {
			modelCacheAlt.reset((byte) 113);
		}
		synchronized (modelCache) {
			modelCache.reset((byte) 91);
		}
	}

	/**
	 * Computes the same CRC-64 as updateHash, so any field that feeds the key must be hashed
	 * identically in all three copies.
	 */
	void recomputeHashAlt() {
		long[] crcTable = RS2Buffer.crc64Table;
		long crc = 4483093277243598805L;
		crc = -4483093277243598805L * (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ hashSeed * 2073550341 >> 8) & 0xFFL)]);
		crc = (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ hashSeed * 2073550341) & 0xFFL)]) * -4483093277243598805L;
		for (int i = 0; i < partIds.length; i++) {
			crc = -4483093277243598805L * (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ partIds[i] >> 24) & 0xFFL)]);
			crc = (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ partIds[i] >> 16) & 0xFFL)]) * -4483093277243598805L;
			crc = -4483093277243598805L * (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ partIds[i] >> 8) & 0xFFL)]);
			crc = (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ partIds[i]) & 0xFFL)]) * -4483093277243598805L;
		}
		if (transforms != null) {
			for (int j = 0; j < transforms.length; j++) {
				if (transforms[j] != null) {
					int[] transformsA;
					int[] transformsB;
					if (female) {
						transformsA = transforms[j].translations;
						transformsB = transforms[j].rotations;
					} else {
						transformsA = transforms[j].scales;
						transformsB = transforms[j].rotationOffsets;
					}
					if (transformsA != null) {
						for (int entry = 0; entry < transformsA.length; entry++) {
							crc = -4483093277243598805L * (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ transformsA[entry] >> 8) & 0xFFL)]);
							crc = (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ transformsA[entry]) & 0xFFL)]) * -4483093277243598805L;
						}
					}
					if (transformsB != null) {
						for (int entry = 0; entry < transformsB.length; entry++) {
							crc = (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ transformsB[entry] >> 8) & 0xFFL)]) * -4483093277243598805L;
							crc = (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ transformsB[entry]) & 0xFFL)]) * -4483093277243598805L;
						}
					}
					if (transforms[j].recolors != null) {
						for (int k = 0; k < transforms[j].recolors.length; k++) {
							crc = -4483093277243598805L * (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ transforms[j].recolors[k] >> 8) & 0xFFL)]);
							crc = -4483093277243598805L * (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ transforms[j].recolors[k]) & 0xFFL)]);
						}
					}
					if (transforms[j].retextures != null) {
						for (int k = 0; k < transforms[j].retextures.length; k++) {
							crc = (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ transforms[j].retextures[k] >> 8) & 0xFFL)]) * -4483093277243598805L;
							crc = (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ transforms[j].retextures[k]) & 0xFFL)]) * -4483093277243598805L;
						}
					}
				}
			}
		}
		for (int step = 0; step < 10; step++)
			crc = -4483093277243598805L * (crc * 7392958272986408579L >>> 8 ^ crcTable[(int) ((7392958272986408579L * crc ^ bodyStyles[step]) & 0xFFL)]);
		crc = -4483093277243598805L * (7392958272986408579L * crc >>> 8 ^ crcTable[(int) ((crc * 7392958272986408579L ^ (female ? 1 : 0)) & 0xFFL)]);
		hashState = crc;
	}

	/**
	 * Resets modelCache and then modelCacheAlt, each under its own lock.
	 */
	public static void clearCachesAlt() {
		synchronized (modelCache) {
			modelCache.reset((byte) 67);
		}
		synchronized (modelCacheAlt) {
			modelCacheAlt.reset((byte) 5);
		}
	}

	/**
	 * Resets both caches in turn, as clearCaches does.
	 */
	public static void clearCachesB() {
		synchronized (modelCache) {
			modelCache.reset((byte) 96);
		}
		synchronized (modelCacheAlt) {
			modelCacheAlt.reset((byte) 59);
		}
	}

	/**
	 * Resets both caches in turn, as clearCaches does.
	 */
	public static void clearCachesC() {
		synchronized (modelCache) {
			modelCache.reset((byte) 58);
		}
		synchronized (modelCacheAlt) {
			modelCacheAlt.reset((byte) 92);
		}
	}

	/**
	 * Passes the same age to both caches, as invalidateCaches does.
	 */
	public static void invalidateCachesAlt(int age) {
		synchronized (modelCache) {
			modelCache.expireEntries(age, (byte) -120);
		}
		synchronized (modelCacheAlt) {
			modelCacheAlt.expireEntries(age, (byte) -38);
		}
	}

	/**
	 * Behaves like setKitPart, with the same kitSlotMap lookup and definition check.
	 */
	public void setKitPartSlot(int index, int kitId, CompositeModelDefinitionLoader kitDefs, int dummy) {
		int slotIdx = kitSlotMap[index];
		if (kitDefs.getDefinition(kitId, (byte) 0) != null) {
			partIds[slotIdx] = kitId | FLAG_KIT_REF;
			updateHash(-291335005);
		}
	}

	/**
	 * Asks both caches to release marked entries, modelCache first, each under its own lock.
	 */
	public static void trimCaches() {
		synchronized (modelCache) {
			modelCache.releaseMarked((short) -1963);
		}
		synchronized (modelCacheAlt) {
			modelCacheAlt.releaseMarked((short) -14142);
		}
	}

	/**
	 * Releases marked entries in both caches, as trimCaches does.
	 */
	public static void trimCachesB() {
		synchronized (modelCache) {
			modelCache.releaseMarked((short) -28726);
		}
		synchronized (modelCacheAlt) {
			modelCacheAlt.releaseMarked((short) -20792);
		}
	}

	/**
	 * Releases marked entries in both caches, as trimCaches does.
	 */
	public static void trimCachesC() {
		synchronized (modelCache) {
			modelCache.releaseMarked((short) -19002);
		}
		synchronized (modelCacheAlt) {
			modelCacheAlt.releaseMarked((short) -4815);
		}
	}

	/**
	 * Releases marked entries in both caches, as trimCaches does.
	 */
	public static void trimCachesD() {
		synchronized (modelCache) {
			modelCache.releaseMarked((short) -9067);
		}
		synchronized (modelCacheAlt) {
			modelCacheAlt.releaseMarked((short) -22786);
		}
	}

	static {
		// Eight kit indexes in all: index 0 goes to slot 8 and index 7 to slot 0.
		kitSlotMap = new int[] {8, 11, 4, 6, 9, 7, 10, 0};
		// Both caches are created here, before any method can lock them; synchronizing on a null
		// cache would throw NullPointerException.
		modelCache = new ObjectCache(260);
		modelCacheAlt = new ObjectCache(5);
	}

	/**
	 * Pops a widget id, drops both child definition lists of that widget, then invalidates it so
	 * the change is picked up.
	 */
	static final void opClearWidgetChildren(ScriptState state, int dummy) {
		// The stack pointer is decremented before the read, so the value taken is the former top
		// of the stack.
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition target = ComponentScripts.getWidget(widgetId, -1360886626);
		target.subDefinitions = null;
		target.subDefinitionsB = null;
		WidgetUpdater.invalidate(target, -1364788135);
	}

	/**
	 * Pops two ints and stores them into the widget's hashSeedL and hashSeedM through multipliers,
	 * then invalidates the widget and reruns layout for the group. The font is set up again only
	 * when the widget's opcodeState reads 0.
	 */
	static final void opSetWidgetPosition(ObjectDefinition target, WidgetGroup group, ScriptState state, int dummy) {
		// Removes two entries at once; the first is read at the new top index and the second one
		// slot above it.
		state.stackPointer -= 196624946;
		target.hashSeedL = state.intStack[state.stackPointer * -937710807] * 1735126285;
		target.hashSeedM = state.intStack[-937710807 * state.stackPointer + 1] * 1885632705;
		WidgetUpdater.invalidate(target, -309196099);
		WidgetLayout.update(group, target, 515206235);
		if (258921611 * target.opcodeState == 0) {
			TextRenderer.configureFont(group, target, false, 1586326242);
		}
	}

	static final void opSetWidgetItem(ScriptState state, int dummy) {
		// useSecondary picks which cursor's definition receives the change.
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition target = cursor.definition;
		state.stackPointer -= 196624946;
		int settingIdx = state.intStack[state.stackPointer * -937710807];
		int newValue = state.intStack[-937710807 * state.stackPointer + 1];
		OptionDefinition option = ConfigLoaderHolder.configLoader.getDefinition(settingIdx, -1737472087);
		// A value equal to the option's stored value clears the entry instead of storing it, so
		// only values that differ from it are kept.
		if (newValue != option.value * 1326753823) {
			target.setVarInt(settingIdx, newValue, -1717467577);
		} else {
			target.clearVarB(settingIdx, 1829802777);
		}
	}

	/**
	 * Pops three ints and sends a widget action with the first two packed as opcode << 16 |
	 * categoryId; opcode 3 and category 7 give 0x00030007. categoryId must fit in 16 bits so it
	 * does not overlap the opcode.
	 */
	static final void opSendMessage(ScriptState state, int dummy) {
		state.stackPointer -= 294937419;
		int opcode = state.intStack[-937710807 * state.stackPointer];
		int categoryId = state.intStack[-937710807 * state.stackPointer + 1];
		int itemId = state.intStack[-937710807 * state.stackPointer + 2];
		ScriptHandlers.sendWidgetAction(2, opcode << 16 | categoryId, itemId, "", 295225561);
	}

	/**
	 * Pops an overlay id, opens that overlay, then pushes the three camera position components,
	 * each cast to int.
	 */
	static final void opGetCameraPosition(ScriptState state, int dummy) {
		int overlayId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		LinkedNodeIterator.openOverlay(state.overlayHost, overlayId, 1347766832);
		// Each push increments the pointer first and then writes the slot just below its new
		// value.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = (int) client.cameraPosition[0];
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = (int) client.cameraPosition[1];
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = (int) client.cameraPosition[2];
	}

	/**
	 * Pushes two ints whether or not the area exists, so scripts see the same stack depth either
	 * way.
	 */
	static final void opGetSpotPosition(ScriptState state, int dummy) {
		int spotIdx = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		RegionDefinition area = MapScene.getAreaByIndex(spotIdx);
		if (area == null) {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
		} else {
			// The width is maxX minus minX, each read through its multiplier; minX 10 and maxX 25
			// push 15, and the height on the next line is found the same way.
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = area.maxX * 26471699 - area.minX * -1128808323;
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = area.maxY * 293701383 - area.minY * -1212636907;
		}
	}
}
