/*
 * Holds one composite model definition decoded from a byte stream and turns it into ModelData3
 * instances loaded from the cache. The decode methods read opcode/payload pairs into the field
 * arrays until a zero opcode ends the stream. The ready methods check that each referenced model
 * file is loaded in cacheDefinitionLoader.cacheIndex. The build methods load those files while
 * holding a lock on that index, scale models with a version below 13, merge them and apply the
 * decoded colour and texture substitutions. Static helpers follow that read and write global
 * client state for script stacks, sound effects, camera zoom, inventory sums and outgoing packets.
 */
import java.io.File;

public class CompositeModelDefinition implements ModelProvider {

	/**
	 * Paired by index with originalColors; opcode 40 allocates both arrays with the same count, so
	 * they always have equal length.
	 */
	short[] replacementColors;
	/**
	 * Main model file ids set by opcode 2; null until that opcode is decoded, which makes the
	 * ready checks return true and the merged builders return null.
	 */
	int[] modelIds;
	short[] replacementTextures;

	/**
	 * Together with secondarySlots these 16 values cover 0 to 15, each exactly once.
	 */
	public static int[] primarySlots = { 0, 1, 2, 3, 4, 5, 6, 14 };
	short[] originalTextures;
	public static int[] secondarySlots = { 7, 8, 9, 10, 11, 12, 13, 15 };
	short[] originalColors;
	/**
	 * Must be assigned before any ready or build method runs, because each one reads its
	 * cacheIndex without a null check.
	 */
	CompositeModelDefinitionLoader cacheDefinitionLoader;
	/**
	 * Five equipment slots, filled by opcodes 60 and up at index opcode minus 60; -1 marks an
	 * empty slot and is skipped by the equipment methods.
	 */
	int[] equipmentModelIds;
	/**
	 * Built by opcode 44 from a bit mask: entry i is the running index of set bit i, or -1 when
	 * bit i is clear.
	 */
	byte[] modelIndexMapA;
	byte[] modelIndexMapB;

	public CompositeModelDefinition() {
		// Starts every slot as -1 so an undecoded definition yields no equipment parts.
		equipmentModelIds = new int[] { -1, -1, -1, -1, -1 };
	}


	/**
	 * Returns true only when ensureFileLoaded succeeds for every id in modelIds; a null list
	 * counts as ready.
	 */
	public boolean isModelsReadyFor(int mask) {
        boolean fileReady=true;
		if (modelIds == null) {
			return true;
		}
		CacheIndex cacheIndex = cacheDefinitionLoader.cacheIndex;
		// Holds the index lock for the whole scan so the checks see one consistent state of the
		// cache.
		synchronized (cacheIndex) {
			for (int i = 0; i < modelIds.length; i++) {
                // The loop keeps going after a false result, so ensureFileLoaded is still called
                // for every remaining id instead of stopping at the first miss.
                boolean b=cacheDefinitionLoader.cacheIndex
                        .ensureFileLoaded(modelIds[i], 0, (byte) 22);
                if (!b)
                    fileReady=false;
            }
			return fileReady;
		}
	}

	/**
	 * Loads every model in modelIds, scales older ones, merges them when there is more than one,
	 * then applies the colour and texture swaps to the result.
	 */
	public ModelData3 buildMergedModel(int mask) {
		if (modelIds == null) {
			return null;
		}
		ModelData3[] models = new ModelData3[modelIds.length];
		CacheIndex cacheIndex = cacheDefinitionLoader.cacheIndex;
		// All loads happen under the cache index lock; the scaling and merging below run after it
		// is released.
		synchronized (cacheIndex) {
			for (int k = 0; k < modelIds.length; k++) {
				models[k] = ModelData3.loadModelC(
						cacheDefinitionLoader.cacheIndex, modelIds[k], 0);
			}
        }
		for (int l = 0; l < modelIds.length; l++) {
            // Models below version 13 get scaleLeft(2) before merging, so every part is on the
            // same footing as newer models when they are combined.
            if (models[l].modelVersion < 13)
                models[l].scaleLeft(2);
        }
		ModelData3 model;
        // A single model is used as it is rather than copied into a merged instance, so the swaps
        // below change that loaded model directly.
        if (models.length == 1)
            model = models[0];
        else
            model = new ModelData3(models, models.length);
        if (model == null)
            return null;
        if (originalColors != null) {
            // Each originalColors[i] is replaced by replacementColors[i], in array order, so a
            // later pair can act on a colour produced by an earlier pair.
            for (int idx = 0; idx < originalColors.length; idx++)
                model.replaceFaceColorB(originalColors[idx], replacementColors[idx]);

        }
        if (originalTextures != null) {
            for (int idx = 0; idx < originalTextures.length; idx++)
                model.replaceFaceTexture(originalTextures[idx], replacementTextures[idx]);

        }
        return model;
	}

	/**
	 * Same all-ids scan as isModelsReadyFor, over the five equipment slots; -1 slots are skipped
	 * and do not affect the result.
	 */
	public boolean isEquipmentReadyFor(int mask) {
        boolean readyEq=true;
        CacheIndex cacheIndex = cacheDefinitionLoader.cacheIndex;
        synchronized (cacheIndex) {
            for (int idx = 0; idx < 5; idx++) {
                if (equipmentModelIds[idx] != -1 &&
						!cacheDefinitionLoader.cacheIndex.ensureFileLoaded(equipmentModelIds[idx], 0, (byte) -55))
                    readyEq=false;
            }
            return readyEq;
        }
	}

	/**
	 * Gathers the loaded parts for the non-empty slots into the front of the array. Example: slots
	 * {-1, 10, -1, 20, -1} give parts[0] from id 10, parts[1] from id 20 and count 2.
	 */
	public ModelData3 buildEquipmentModel(int mask) {
		int count = 0;
        ModelData3[] parts = new ModelData3[5];
        CacheIndex cacheIndex = cacheDefinitionLoader.cacheIndex;
		synchronized (cacheIndex) {
			for (int idx = 0; idx < 5; idx++) {
				if (-1 != equipmentModelIds[idx]) {
                    parts[count++] = ModelData3
                            .loadModelC(
                                    cacheDefinitionLoader.cacheIndex,
                                    equipmentModelIds[idx], 0);
                }
            }
		}
        // Runs over all five entries; those past count stay null, which is why each is
        // null-checked before its version is read.
        for (int idx = 0; idx < 5; idx++) {
            if (parts[idx] != null && parts[idx].modelVersion < 13)
                parts[idx].scaleLeft(2);
        }
		// Always builds a new merged model, even when count is 0 or 1, unlike buildMergedModel.
		ModelData3 merged = new ModelData3(parts, count);
        if (originalColors != null) {
            for (int i = 0; i < originalColors.length; i++)
                merged.replaceFaceColorB(originalColors[i], replacementColors[i]);
        }
        if (originalTextures != null) {
            for (int i = 0; i < originalTextures.length; i++)
                merged.replaceFaceTexture(originalTextures[i], replacementTextures[i]);
        }
		return merged;
	}

	/**
	 * Decodes one opcode's payload into the fields. 1 reads and discards a byte, 2 reads model
	 * ids, 3 has no payload, 40 and 41 read colour and texture swap pairs, 44 and 45 read bit
	 * masks, and 60 and up read an equipment id. Any other opcode reads nothing and changes
	 * nothing.
	 */
	void decodeLegacyOpcode(RS2Buffer rs2Buffer, int opcode) {
        if (opcode == 1)
            rs2Buffer.readUnsignedByte(-700559597);
		else if (2 == opcode) {
            // The count is an unsigned byte, so at most 255 model ids; a count of 0 leaves an
            // empty but non-null array.
            int count = rs2Buffer.readUnsignedByte(-700559597);
			modelIds = new int[count];
            for (int idx = 0; idx < count; idx++)
                modelIds[idx] = rs2Buffer.readLargeSmart(1800348793);
        } else if (3 == opcode) {
			// nothing
        } else if (opcode == 40) {
            int count = rs2Buffer.readUnsignedByte(-700559597);
			originalColors = new short[count];
			replacementColors = new short[count];
            for (int idx = 0; idx < count; idx++) {
				// Values are read unsigned and then cast, so 65535 is stored as -1 in the short
				// array.
				originalColors[idx] = (short) rs2Buffer.readUnsignedShort(-937710807);
				replacementColors[idx] = (short) rs2Buffer.readUnsignedShort(-937710807);
            }
		} else if (41 == opcode) {
            int count = rs2Buffer.readUnsignedByte(-700559597);
			originalTextures = new short[count];
			replacementTextures = new short[count];
            for (int idx = 0; idx < count; idx++) {
				originalTextures[idx] = (short) rs2Buffer.readUnsignedShort(-937710807);
                replacementTextures[idx] = ((short) rs2Buffer.readUnsignedShort(-937710807));
            }
		} else if (opcode == 44) {
            // The mask is an unsigned short, so bitCount is at most 16 and nextIndex cannot
            // overflow a byte.
            int mask = rs2Buffer.readUnsignedShort(-937710807);
            int bitCount = 0;
            int remaining = mask;
            // bitCount ends as the position of the highest set bit plus one. Example: mask 11
            // (binary 1011) gives 4, and a mask of 0 gives an empty array.
            while (remaining > 0) {
                bitCount++;
                remaining >>= 1;
            }
			// set bits get consecutive indices, unset bits get -1
			modelIndexMapA = new byte[bitCount];
            byte nextIndex = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                // Tracing mask 1011: bit 0 becomes 0, bit 1 becomes 1, bit 2 becomes -1 and bit 3
                // becomes 2.
                if ((mask & 1 << bit) > 0) {
					modelIndexMapA[bit] = nextIndex++;
                } else
					modelIndexMapA[bit] = (byte) -1;
            }
		} else if (45 == opcode) {
            int mask = rs2Buffer.readUnsignedShort(-937710807);
            int bitCount = 0;
            int remaining = mask;
            while (remaining > 0) {
                bitCount++;
                remaining >>= 1;
            }
			modelIndexMapB = new byte[bitCount];
            byte nextIndex = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
					modelIndexMapB[bit] = nextIndex++;
                } else
					modelIndexMapB[bit] = (byte) -1;
            }
		} else if (opcode >= 60 && opcode < 70)
			equipmentModelIds[opcode - 60] = rs2Buffer
					.readLargeSmart(1819359285);
    }

    /**
     * Reads opcodes until a zero byte, passing each one to decodeOpcode, which consumes that
     * opcode's payload so the next read lands on the following opcode.
     */
    void decodeOpcodeStream(RS2Buffer buffer, byte dummy) {
        for (;;) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0)
                break;
            decodeOpcode(buffer, opcode, (short) 22249);
        }
    }

    /**
     * Same opcode handling as decodeLegacyOpcode; this is the form every stream loop in this class
     * calls.
     */
    void decodeOpcode(RS2Buffer rs2Buffer, int opcode, short dummy) {
        if (opcode == 1)
            rs2Buffer.readUnsignedByte(-700559597);
		else if (2 == opcode) {
            int count = rs2Buffer.readUnsignedByte(-700559597);
			modelIds = new int[count];
            for (int idx = 0; idx < count; idx++)
                modelIds[idx] = rs2Buffer.readLargeSmart(1906802009);
        } else if (3 == opcode) {
			// Nothing
        } else if (opcode == 40) {
            int count = rs2Buffer.readUnsignedByte(-700559597);
			originalColors = new short[count];
            replacementColors = new short[count];
            for (int idx = 0; idx < count; idx++) {
				originalColors[idx] = (short) rs2Buffer.readUnsignedShort(-937710807);
				replacementColors[idx] = (short) rs2Buffer.readUnsignedShort(-937710807);
            }
		} else if (41 == opcode) {
            int count = rs2Buffer.readUnsignedByte(-700559597);
			originalTextures = new short[count];
			replacementTextures = new short[count];
            for (int idx = 0; idx < count; idx++) {
				originalTextures[idx] = (short) rs2Buffer.readUnsignedShort(-937710807);
                replacementTextures[idx] = ((short) rs2Buffer.readUnsignedShort(-937710807));
            }
		} else if (opcode == 44) {
            int mask = rs2Buffer.readUnsignedShort(-937710807);
            int bitCount = 0;
            int remaining = mask;
            while (remaining > 0) {
                bitCount++;
                remaining >>= 1;
            }
			// set bits get consecutive indices, unset bits get -1
			modelIndexMapA = new byte[bitCount];
            byte nextIndex = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
					modelIndexMapA[bit] = nextIndex++;
                } else
					modelIndexMapA[bit] = (byte) -1;
            }
		} else if (45 == opcode) {
            int mask = rs2Buffer.readUnsignedShort(-937710807);
            int bitCount = 0;
            int remaining = mask;
            while (remaining > 0) {
                bitCount++;
                remaining >>= 1;
            }
			modelIndexMapB = new byte[bitCount];
            byte nextIndex = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
					modelIndexMapB[bit] = nextIndex++;
                } else
					modelIndexMapB[bit] = (byte) -1;
            }
		} else if (opcode >= 60 && opcode < 70)
			equipmentModelIds[opcode - 60] = rs2Buffer
					.readLargeSmart(1666329093);
    }

    /**
     * Same zero-terminated loop as decodeOpcodeStream; the three variants differ only in the
     * constant they pass on.
     */
    void decodeOpcodesA(RS2Buffer buffer) {
        for (;;) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0)
                break;
            decodeOpcode(buffer, opcode, (short) 28325);
		}
    }

    void decodeOpcodesB(RS2Buffer buffer) {
        for (;;) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0)
                break;
            decodeOpcode(buffer, opcode, (short) 24659);
		}
    }

    void decodeOpcodesC(RS2Buffer buffer) {
        for (;;) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0)
                break;
            decodeOpcode(buffer, opcode, (short) 12366);
		}
    }

    /**
     * Decodes a single opcode with the same rules as decodeOpcode, for callers that read the
     * opcode byte themselves.
     */
    void decodeOpcodeSingle(RS2Buffer rs2Buffer, int opcode) {
        if (opcode == 1)
            rs2Buffer.readUnsignedByte(-700559597);
		else if (2 == opcode) {
            int count = rs2Buffer.readUnsignedByte(-700559597);
			modelIds = new int[count];
            for (int idx = 0; idx < count; idx++)
                modelIds[idx] = rs2Buffer.readLargeSmart(1813333259);
        } else if (3 == opcode) {
			// nothing
        } else if (opcode == 40) {
            int count = rs2Buffer.readUnsignedByte(-700559597);
			originalColors = new short[count];
			replacementColors = new short[count];
            for (int idx = 0; idx < count; idx++) {
				originalColors[idx] = (short) rs2Buffer.readUnsignedShort(-937710807);
				replacementColors[idx] = (short) rs2Buffer.readUnsignedShort(-937710807);
            }
		} else if (41 == opcode) {
            int count = rs2Buffer.readUnsignedByte(-700559597);
			originalTextures = new short[count];
			replacementTextures = new short[count];
            for (int idx = 0; idx < count; idx++) {
				originalTextures[idx] = (short) rs2Buffer.readUnsignedShort(-937710807);
                replacementTextures[idx] = ((short) rs2Buffer.readUnsignedShort(-937710807));
            }
		} else if (opcode == 44) {
            int mask = rs2Buffer.readUnsignedShort(-937710807);
            int bitCount = 0;
            int remaining = mask;
            while (remaining > 0) {
                bitCount++;
                remaining >>= 1;
            }
			// set bits get consecutive indices, unset bits get -1
			modelIndexMapA = new byte[bitCount];
            byte nextIndex = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
					modelIndexMapA[bit] = nextIndex++;
                } else
					modelIndexMapA[bit] = (byte) -1;
            }
		} else if (45 == opcode) {
            int mask = rs2Buffer.readUnsignedShort(-937710807);
            int bitCount = 0;
            int remaining = mask;
            while (remaining > 0) {
                bitCount++;
                remaining >>= 1;
            }
			modelIndexMapB = new byte[bitCount];
            byte nextIndex = 0;
            for (int bit = 0; bit < bitCount; bit++) {
                if ((mask & 1 << bit) > 0) {
					modelIndexMapB[bit] = nextIndex++;
                } else
					modelIndexMapB[bit] = (byte) -1;
            }
		} else if (opcode >= 60 && opcode < 70)
			equipmentModelIds[opcode - 60] = rs2Buffer
					.readLargeSmart(1770871259);
    }

	/**
	 * Same steps as buildEquipmentModel without the unused mask argument: compact the non-empty
	 * slots, scale old versions, merge, then swap colours and textures.
	 */
	public ModelData3 buildEquipmentModelDefault() {
		int count = 0;
        ModelData3[] parts = new ModelData3[5];
        CacheIndex cacheIndex = cacheDefinitionLoader.cacheIndex;
        synchronized (cacheIndex) {
            for (int idx = 0; idx < 5; idx++) {
                if (-1 != equipmentModelIds[idx]) {
					parts[count++] = ModelData3.loadModelC(
							cacheDefinitionLoader.cacheIndex,
							equipmentModelIds[idx], 0);
                }
            }
		}
        for (int idx = 0; idx < 5; idx++) {
            if (parts[idx] != null && parts[idx].modelVersion < 13) {
                parts[idx].scaleLeft(2);
            }
        }
        ModelData3 merged = new ModelData3(parts, count);
        if (originalColors != null) {
            for (int i = 0; i < originalColors.length; i++) {
                merged.replaceFaceColorB(originalColors[i], replacementColors[i]);
            }
        }
        if (originalTextures != null) {
            for (int i = 0; i < originalTextures.length; i++) {
                merged.replaceFaceTexture(originalTextures[i], replacementTextures[i]);
            }
        }
		return merged;
	}

    /**
     * Same check as isModelsReadyFor without the mask argument; a null modelIds counts as ready.
     */
    public boolean isModelsReadyDefault() {
        boolean readyModels=true;
		if (modelIds == null) {
			return true;
		}
		CacheIndex cacheIndex = cacheDefinitionLoader.cacheIndex;
		synchronized (cacheIndex) {
			for (int i = 0; i < modelIds.length; i++) {
                boolean b=cacheDefinitionLoader.cacheIndex
                        .ensureFileLoaded(modelIds[i], 0, (byte) -48);
                if (!b)
                    readyModels=false;
            }
			return readyModels;
		}
	}

	/**
	 * Same steps as buildMergedModel: returns null for a null id list, otherwise loads, scales,
	 * merges when needed and applies the swaps.
	 */
	public ModelData3 buildMergedModelDefault() {
		if (modelIds == null) {
			return null;
		}
		ModelData3[] models = new ModelData3[modelIds.length];
		CacheIndex cacheIndex = cacheDefinitionLoader.cacheIndex;
		synchronized (cacheIndex) {
			for (int k = 0; k < modelIds.length; k++) {
				models[k] = ModelData3.loadModelC(
						cacheDefinitionLoader.cacheIndex, modelIds[k], 0);
			}
        }
		for (int l = 0; l < modelIds.length; l++) {
            if (models[l].modelVersion < 13)
                models[l].scaleLeft(2);
        }
		ModelData3 model;
		if (models.length == 1)
			model = models[0];
		else
			model = new ModelData3(models, models.length);
		if (model == null)
			return null;
		if (originalColors != null) {
            for (int i = 0; i < originalColors.length; i++)
				model.replaceFaceColorB(originalColors[i],
						replacementColors[i]);
        }
		if (originalTextures != null) {
            for (int i = 0; i < originalTextures.length; i++)
				model.replaceFaceTexture(originalTextures[i],
						replacementTextures[i]);
        }
		return model;
	}

	/**
	 * Another copy of the merged-model build with identical steps and results.
	 */
	public ModelData3 buildMergedModelAlt() {
		if (modelIds == null) {
			return null;
		}
		ModelData3[] models = new ModelData3[modelIds.length];
		CacheIndex cacheIndex = cacheDefinitionLoader.cacheIndex;
		synchronized (cacheIndex) {
			for (int k = 0; k < modelIds.length; k++) {
				models[k] = ModelData3.loadModelC(
						cacheDefinitionLoader.cacheIndex, modelIds[k], 0);
			}
        }
		for (int l = 0; l < modelIds.length; l++) {
            if (models[l].modelVersion < 13) {
                models[l].scaleLeft(2);
            }
        }
		ModelData3 model;
		if (models.length == 1)
			model = models[0];
		else
			model = new ModelData3(models, models.length);
		if (model == null)
			return null;
		if (originalColors != null) {
            for (int i = 0; i < originalColors.length; i++) {
				model.replaceFaceColorB(originalColors[i], replacementColors[i]);
            }
        }
        if (originalTextures != null) {
            for (int i = 0; i < originalTextures.length; i++) {
				model.replaceFaceTexture(originalTextures[i], replacementTextures[i]);
            }
        }
		return model;
	}

	/**
	 * Another copy of the merged-model build with identical steps and results.
	 */
	public ModelData3 buildMergedModelCopy() {
		if (modelIds == null) {
			return null;
		}
		ModelData3[] models = new ModelData3[modelIds.length];
		CacheIndex cacheIndex = cacheDefinitionLoader.cacheIndex;
		synchronized (cacheIndex) {
			for (int k = 0; k < modelIds.length; k++) {
				models[k] = ModelData3.loadModelC(
						cacheDefinitionLoader.cacheIndex, modelIds[k], 0);
			}
        }
		for (int l = 0; l < modelIds.length; l++) {
            if (models[l].modelVersion < 13)
                models[l].scaleLeft(2);
        }
		ModelData3 model;
        if (models.length == 1)
            model = models[0];
        else
            model = new ModelData3(models, models.length);
        if (model == null)
            return null;
        if (originalColors != null) {
            for (int idx = 0; idx < originalColors.length; idx++) {
                model.replaceFaceColorB(originalColors[idx], replacementColors[idx]);
            }
        }
        if (originalTextures != null) {
            for (int idx = 0; idx < originalTextures.length; idx++) {
                model.replaceFaceTexture(originalTextures[idx], replacementTextures[idx]);
            }
        }
        return model;
	}

	/**
	 * Another copy of the equipment build; with every slot at -1 it returns a merged model built
	 * from zero parts.
	 */
	public ModelData3 buildEquipmentModelAlt() {
		int count = 0;
        ModelData3[] parts = new ModelData3[5];
        CacheIndex cacheIndex = cacheDefinitionLoader.cacheIndex;
        synchronized (cacheIndex) {
            for (int idx = 0; idx < 5; idx++) {
                if (-1 != equipmentModelIds[idx]) {
					parts[count++] = ModelData3.loadModelC(
							cacheDefinitionLoader.cacheIndex,
							equipmentModelIds[idx], 0);
                }
            }
		}
        for (int idx = 0; idx < 5; idx++) {
            if (parts[idx] != null && parts[idx].modelVersion < 13) {
                parts[idx].scaleLeft(2);
            }
        }
        ModelData3 merged = new ModelData3(parts, count);
        if (originalColors != null) {
            for (int i = 0; i < originalColors.length; i++) {
                merged.replaceFaceColorB(originalColors[i], replacementColors[i]);
            }
        }
        if (originalTextures != null) {
            for (int i = 0; i < originalTextures.length; i++) {
                merged.replaceFaceTexture(originalTextures[i], replacementTextures[i]);
            }
        }
		return merged;
	}

	/**
	 * Same five-slot readiness scan as isEquipmentReadyFor.
	 */
	public boolean isEquipmentReadyDefault() {
        boolean isEquipReady=true;
		CacheIndex cacheIndex = cacheDefinitionLoader.cacheIndex;
		synchronized (cacheIndex) {
			for (int i = 0; i < 5; i++) {
				if (equipmentModelIds[i] != -1 &&
						!cacheDefinitionLoader.cacheIndex.ensureFileLoaded(equipmentModelIds[i], 0, (byte) 89))
					isEquipReady=false;
            }
			return isEquipReady;
		}
	}

	/**
	 * Chooses one of nine colour tags from dif = level2 - level1, in bands below -9, -9 to -7, -6
	 * to -4, -3 to -1, exactly 0, 1 to 3, 4 to 6, 7 to 9 and above 9. Example: level1 50 and
	 * level2 44 give dif -6, which fails the -6 test and passes the -3 test, so the third tag is
	 * returned.
	 */
	static String getLevelColorTag(int level1, int level2, int dummy) {
		int dif = level2 - level1;
        return dif < -9 ? ColorFormatter.toColorTag(16711680, -234634786)
                : dif < -6 ? ColorFormatter.toColorTag(16723968, -308757880)
                : dif < -3 ? ColorFormatter.toColorTag(16740352, -388109986)
                : dif < 0 ? ColorFormatter.toColorTag(16756736, -99327061)
                : dif > 9 ? ColorFormatter.toColorTag(65280, 228914765) : dif > 6 ? ColorFormatter.toColorTag(4259584, -1124806655)
                : dif > 3 ? ColorFormatter.toColorTag(8453888, -85496597)
                : dif > 0 ? ColorFormatter.toColorTag(12648192, 346464934) : ColorFormatter.toColorTag(16776960, -254928850);
    }

	/**
	 * Stores the directory first, then throws if it does not exist; in that case ready is left as
	 * it was, while the directory field already holds the new value.
	 */
	static void setCacheDirectory(File cacheDir, byte dummy) {
		CacheSettings.directory = cacheDir;
		if (!CacheSettings.directory.exists()) {
			throw new RuntimeException("");
		}
		CacheSettings.ready = true;
	}

	/**
	 * Returns null without queuing anything when the effects level is 0, loops is 0, the queue
	 * size check reaches 50 or effectId is -1. Otherwise it queues a new Effect and returns it.
	 */
	public static Effect addProjectile(int effectId, int loops, int delay, int volume, int range, int dummy) {
		if ((Settings.preferences.effectsOption.getLevel(-1258220546)) == 0 || loops == 0
				|| 49139505 * SoundEffectManager.queueSize >= 50 || effectId == -1)
			return null;
		Effect effect = new Effect((byte) 1, effectId, loops, delay, volume, 0,
				range, null);
		// The slot is computed from the queue size after it is updated, and the effect is written
		// at that slot minus one.
		int slot = (SoundEffectManager.queueSize -= 2086983215) * 49139505;
		SoundEffectManager.effectQueue[slot - 1] = effect;
		return effect;
	}

	/**
	 * Pushes the ambientLight value of the active cursor's definition onto the int stack;
	 * useSecondary chooses between mapCursorB and mapCursorA.
	 */
	static final void pushPlayerStat(ScriptState state, byte dummy) {
        MapCursor cursor
				= (state.useSecondary ? state.mapCursorB
				: state.mapCursorA);
		ObjectDefinition definition = cursor.definition;
		// The stack pointer is advanced before the write, so the value goes into the new top slot.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
				= definition.ambientLight * 3843669;
	}

	/**
	 * Pushes 1 when the connection option's value is 2, otherwise 0.
	 */
	static final void pushConnectionStatus(ScriptState state, int dummy) {
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
				= (Settings.preferences.connectionOption.getValue((byte) -8) == 2 ? 1 : 0);
	}

	static final void runDebugScript(ScriptState scriptState, int dummy) {
		// The string is popped whether or not debugging is on, so the object stack stays balanced
		// for the next instruction.
		String string = ((String) scriptState.objectStack[((scriptState
				.objectStackSize -= -46848683)
				* 639741949)]);
		if (client.debugEnabled) {
			try {
				// Any Throwable from dispatch is caught and dropped, so the calling script keeps
				// running.
				ScriptDispatcher.instance.dispatch(new Object[]{string}, -2077657218);
			} catch (Throwable t) {
			}
		}
	}

	/**
	 * Returns null when the cache has no bytes for the archive and file; otherwise it builds a
	 * BitmapFont from them.
	 */
	public static BitmapFont loadFileData(CacheIndex cacheIndex, int archiveId, int fileId, byte dummy) {
		byte[] data = cacheIndex.getFileBytes(archiveId, fileId, (byte) 11);
		if (data == null)
			return null;
		return new BitmapFont(data);
	}

	/**
	 * Saves the current zoom and field-of-view values and the pending music id into backup fields
	 * and marks them saved, then may replace the live values.
	 */
	public static void updateCameraZoom(int dummy) {
		ZoomBackup.zoomLow = client.viewportZoomMin;
		ViewportBackup.zoomHigh = client.viewportZoomMax;
		SceneLoader.savedMinZoom = client.viewportFovMin;
		ArraySorter.savedMaxZoom = client.viewportFovMax;
		SceneLoader.zoomSaved = true;
		SceneLoader.savedMusicId = SoundEffectManager.pendingMusicId * 1848354785;
		// The new zoom is derived from height divided by width, so it is only computed when both
		// viewport dimensions are non-zero. Otherwise the zoom fields keep their values.
		if (((SceneLoader.viewportHeight * 454613591) != 0)
				&& ((-487420185 * SceneLoader.viewportWidth) != 0)) {
			client.viewportFovMin = (short) 334;
			client.viewportFovMax = (short) 334;
			// Both zoom bounds get the same value, computed with int division and then cast to
			// short, so any fraction is dropped.
			client.viewportZoomMax = client.viewportZoomMin = ((short) (833924608
					* SceneLoader.viewportHeight
					/ (SceneLoader.viewportWidth
					* -487420185)));
		}
	}

	/**
	 * Sums one item parameter over an inventory's slots, optionally weighting each by its count;
	 * an inventory that cannot be found gives 0.
	 */
	public static int computeEquipmentValue(int inventoryId, int paramId, boolean multiplyByAmount, boolean alternate, int dummy) {
		EntryNode inventory = FixedDataAccessor.getEntryByKey(inventoryId, alternate, 1312743226);
		if (inventory == null)
			return 0;
		int total = 0;
		for (int slot = 0; slot < (inventory.keys).length;
		     slot++) {
			// Only keys from 0 up to the definition cache size are read, so negative keys, such as
			// those for empty slots, add nothing.
			if ((inventory.keys[slot]) >= 0
					&& (inventory.keys[slot]
					< TableRegistry.resolvedDefinitions.cacheSize * 1219690871)) {
				ItemDefinition itemDefinition = TableRegistry.resolvedDefinitions
						.getItemDefinition(
								(inventory.keys[slot]),
								-1957162130);
				// The config definition for paramId supplies the value used when the item does not
				// set that parameter.
				int value = itemDefinition.getIntParam(paramId,
						(ConfigLoaderHolder.configLoader.getDefinition(
								paramId, -1737472087).value
								* 1326753823),
						1442668812);
				// Example: keys {5, -1, 7}, counts {3, 0, 1} and values 10 and 4 give 3*10 + 1*4 =
				// 34 when multiplying, and 10 + 4 = 14 when not.
				if (multiplyByAmount)
					total += ((inventory.counts[slot])
							* value);
				else
					total += value;
			}
		}
		return total;
	}

	/**
	 * The projection is allocated on first use and reused after that, with set copying the new
	 * matrix into the existing object.
	 */
	static void setPendingState(Matrix42 transform, Matrix4 matrix, int x, int y, int dummy) {
		if (ClientState.projection == null)
			ClientState.projection = new Matrix4(matrix);
		else
			ClientState.projection.set(matrix);
		ClientState.viewMatrix.copyFrom(transform);
		ClientState.viewWidth = x * -518083957;
		ClientState.viewHeight = y * -758239667;
	}

	/**
	 * Sends only when the game state check equals 12; in any other state nothing is written and
	 * the login status is left unchanged.
	 */
	public static void sendStringPacket(String s, byte dummy) {
		if (client.gameState * 1881519639 == 12) {
			OutgoingPacket packet
					= PacketFactory.createOutgoingPacket(OutgoingOpcode.sendString,
                                        client.connection.cipher, (byte) 1);
			// Writes a two-byte zero before the payload; start is taken after it, so the
			// encryption and the length below cover only the string bytes.
			packet.buffer
					.writeShort(0, -1445729749);
			int start = (packet.buffer.position * -543666943);
			packet.buffer.putString(s, (byte) 105);
			packet.buffer.position += 1106568455;
			// Encrypts from start to the current position using LoginManager.sessionKeys; this
			// must happen after the string is written and the position is moved.
			packet.buffer
					.encryptXtea((LoginManager.sessionKeys), start,
							(packet.buffer.position * -543666943),
							-1865170347);
			// The length is taken from start to the final position after encryption, and written
			// last.
			packet.buffer
					.writeSizeShort(((packet.buffer.position * -543666943)
							- start), (short) 26797);
			client.connection.queuePacket(packet, (byte) 74);
			// The status becomes REQUESTED only after the packet has been queued.
			LoginManager.loginStatus = ValueEnum.REQUESTED;
		}
	}

	/** The folder of the cache files, chosen by the game engine at start. */
	public static java.io.File cacheDirectory;
}
