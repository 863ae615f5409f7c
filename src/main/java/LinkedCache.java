/*
 * Keeps a static cache of built models keyed by id, and hands out transformed copies of them,
 * alongside script handlers and buffer readers. Each loadModelCopy variant looks up the id, and on
 * a miss loads the data, builds the model and stores it. It then copies the model before applying
 * any transform, so the transforms land on the copy and not on the cached model. The plane setters
 * change the counter passed to model building and reset the cache, so later loads rebuild with the
 * new value. The remaining methods read or write RS2Buffer data or ScriptState stacks.
 */
import java.io.IOException;

public class LinkedCache {
	int firstCounter;
	int secondCounter;
	public int flagA;
	int thirdCounter;
	public int flagB;
	public int flagC;
	public int flagD;
	public int cacheKeyOffset = -1288434881;
	/**
	 * Created with 4 and shared by every load, expire and reset method here.
	 */
	static ObjectCache modelCache = new ObjectCache(4);
	int fourthCounter;
	public int flagE;
	static AbstractRasterizer[] rasterizers;

	static void removeCachedModel(int key) {
		modelCache.expireEntries(key, (byte) -65);
	}

	static void clearModelCache() {
		modelCache.reset((byte) 88);
	}
	
	/**
	 * Returns null when the model data for the id cannot be loaded. Nothing is cached in that
	 * case, so the next call tries again.
	 */
	public static Model loadModelCopy(GraphicsContext graphics, int transformF, int transformT, int transformEA, int offsetY, int id) {
	    Model model = (Model) modelCache.get((long) id);
	    if (model == null) {
	        ModelData3 data = ModelData3.loadModelC(ClientInputManager.clientInputIndex, id, 0);
	        if (data == null) {
	            return null;
	        }
	        // Data below version 13 gets scaleLeft(2) before building, and the built result is
	        // what gets cached, so the step runs once per cache miss.
	        if (data.modelVersion < 13) {
	            data.scaleLeft(2);
	        }
	
	        model = graphics.createModel(data, (short) 2055, 1004762603 * ScriptHelpers.counter, 64, 768);
	        modelCache.store(model, (long) id);
	    }
	    // Copying first keeps the cached model untouched, so each caller's transforms apply only
	    // to its own instance.
	    model = model.copy((byte) 6, (short) 2055, true);
	    // Each transform runs only for a nonzero argument. Passing all zeros returns a plain copy.
	    if (transformF != 0) {
	        model.f(transformF);
	    }
	    if (transformT != 0) {
	        model.t(transformT);
	    }
	    if (transformEA != 0) {
	        model.EA(transformEA);
	    }
	    if (offsetY != 0) {
	        model.ia(0, offsetY, 0);
	    }
	
	    return model;
	}
	
	/**
	 * Takes the same steps as loadModelCopy, sharing the same cache.
	 */
	public static Model loadModelCopyAlt(GraphicsContext graphics, int transformF, int transformT, int transformEA, int offsetY, int id) {
	    Model model = (Model) modelCache.get((long) id);
	    if (model == null) {
	        ModelData3 data = ModelData3.loadModelC(ClientInputManager.clientInputIndex, id, 0);
	        if (data == null) {
	            return null;
	        }
	        if (data.modelVersion < 13) {
	            data.scaleLeft(2);
	        }
	
	        model = graphics.createModel(data, (short) 2055, 1004762603 * ScriptHelpers.counter, 64, 768);
	        modelCache.store(model, (long) id);
	    }
	
	    model = model.copy((byte) 6, (short) 2055, true);
	    if (transformF != 0) {
	        model.f(transformF);
	    }
	    if (transformT != 0) {
	        model.t(transformT);
	    }
	    if (transformEA != 0) {
	        model.EA(transformEA);
	    }
	    if (offsetY != 0) {
	        model.ia(0, offsetY, 0);
	    }
	
	    return model;
	}
	
	/**
	 * Takes the same steps as loadModelCopy, with the same null return on missing data.
	 */
	public static Model loadModelCopyAltTwo(GraphicsContext graphics, int transformF, int transformT, int transformEA, int offsetY, int id) {
	    Model model = (Model) modelCache.get((long) id);
	    if (model == null) {
	        ModelData3 data = ModelData3.loadModelC(ClientInputManager.clientInputIndex, id, 0);
	        if (data == null) {
	            return null;
	        }
	
	        if (data.modelVersion < 13) {
	            data.scaleLeft(2);
	        }
	
	        model = graphics.createModel(data, (short) 2055, 1004762603 * ScriptHelpers.counter, 64, 768);
	        modelCache.store(model, (long) id);
	    }
	    model = model.copy((byte) 6, (short) 2055, true);
	    if (transformF != 0) {
	        model.f(transformF);
	    }
	    if (transformT != 0) {
	        model.t(transformT);
	    }
	    if (transformEA != 0) {
	        model.EA(transformEA);
	    }
	    if (offsetY != 0) {
	        model.ia(0, offsetY, 0);
	    }
	
	    return model;
	}
	
	/**
	 * Models are built with ScriptHelpers.counter, so the cache is reset right after the counter
	 * changes; otherwise a later load could return a model built with the old value.
	 */
	static void setLocalPlaneAndClear(int plane) {
		ScriptHelpers.counter = plane * 719719107;
		modelCache.reset((byte) 83);
	}

	static void setLocalPlaneAndClearAlt(int plane) {
		ScriptHelpers.counter = plane * 719719107;
		modelCache.reset((byte) 78);
	}

	static void clearModelCacheAlt() {
		modelCache.reset((byte) 82);
	}

	static void clearModelCacheAltTwo() {
		modelCache.reset((byte) 16);
	}
	
	/**
	 * Takes the same steps as loadModelCopy.
	 */
	public static Model loadModelCopyAltThree(GraphicsContext graphics, int transformF, int transformT, int transformEA, int offsetY, int id) {
	    Model model = (Model) modelCache.get((long) id);
	    if (model == null) {
	        ModelData3 data = ModelData3.loadModelC(ClientInputManager.clientInputIndex, id, 0);
	        if (data == null) {
	            return null;
	        }
	        if (data.modelVersion < 13) {
	            data.scaleLeft(2);
	        }
	
	        model = graphics.createModel(data, (short) 2055, 1004762603 * ScriptHelpers.counter, 64, 768);
	        modelCache.store(model, (long) id);
	    }
	    model = model.copy((byte) 6, (short) 2055, true);
	    if (transformF != 0) {
	        model.f(transformF);
	    }
	    if (transformT != 0) {
	        model.t(transformT);
	    }
	    if (transformEA != 0) {
	        model.EA(transformEA);
	    }
	    if (offsetY != 0) {
	        model.ia(0, offsetY, 0);
	    }
	
	    return model;
	}

	static void removeCachedModelAlt(int key) {
		modelCache.expireEntries(key, (byte) -15);
	}

	static void removeCachedModelAltTwo(int key) {
		modelCache.expireEntries(key, (byte) -128);
	}

	/**
	 * Calls releaseMarked on the cache, not reset.
	 */
	static void resetModelCache() {
		modelCache.releaseMarked((short) -27773);
	}

	/**
	 * Reads 24 bytes from the start of the random store. If every byte is zero, the thrown
	 * IOException falls into the same catch as a read failure, and both cases replace the key with
	 * 24 bytes of -1. The buffer always receives exactly 24 bytes.
	 */
	public static void readModelKey(RS2Buffer buffer, int modulus) {
		byte[] key = new byte[24];
		try {
			GameEngine.randomCacheStore.seek(0L);
			GameEngine.randomCacheStore.read(key, (short) 2595);
			int i;
			for (i = 0; i < 24; i++) {
				if (key[i] != 0)
					break;
			}
			if (i >= 24)
				throw new IOException();
		} catch (Exception e) {
			for (int i = 0; i < 24; i++)
				key[i] = -1;
		}
		buffer.writeBytes(key, 0, 24, -215641898);
	}

	/**
	 * Moves the stack pointer up and writes the current cursor id into the new top slot.
	 */
	static final void pushClientCycle(ScriptState state, int unused) {
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 680915451 * client.currentCursorId;
	}

	/**
	 * Reads an index and pushes 1 when that clan member's name matches the local player's display
	 * name, ignoring case. A null member array or an index at or past the member count pushes 0.
	 */
	static final void pushNameMatches(ScriptState state, int unused) {
		int index = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		if (ClanMembers.members != null && index < ClanChat.memberCount * 845314169
				&& ClanMembers.members[index].name
						.equalsIgnoreCase(LocalPlayerHolder.localPlayer.displayName))
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1;
		else
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
	}

	/**
	 * Uses the secondary cursor when useSecondary is set and the primary one otherwise, then
	 * passes that cursor's definition and group to the stack-driven position setter.
	 */
	static final void runWidgetScript(ScriptState state, int unused) {
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition objectDefinition = cursor.definition;
		WidgetGroup widgetGroup = cursor.group;
		LoginState.setPositionFromStack(objectDefinition, widgetGroup, state, -1252819462);
	}

	/**
	 * Reads a string and writes its lower-case form back. The two size adjustments cancel, so the
	 * object stack size is unchanged.
	 */
	static final void pushLowerCaseString(ScriptState state, int unused) {
		String string = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = string.toLowerCase();
	}

	/**
	 * A flags byte selects four optional sections, read in a fixed order: 1 translations and
	 * scales, 2 rotations and offsets, 4 recolours, 8 retextures. The reads must follow the
	 * buffer's layout, because a skipped section consumes no bytes.
	 */
	public static ItemTransform readItemModelData(ItemDefinition definition, RS2Buffer buffer, byte unused) {
		ItemTransform transform = new ItemTransform(definition);
		int flags = buffer.readUnsignedByte(-700559597);
		boolean hasPrimaryModels = (flags & 1) != 0;
		boolean hasSecondaryModels = (flags & 2) != 0;
		boolean hasRecolours = (flags & 4) != 0;
		boolean hasRetextures = (flags & 8) != 0;
		if (hasPrimaryModels) {
			transform.translations[0] = buffer.readLargeSmart(1692783009);
			transform.scales[0] = buffer.readLargeSmart(1991870556);
			// A second or third translation and scale pair is read only when the definition has a
			// non -1 value for that slot, so the definition decides how many bytes follow.
			if (553600993 * definition.secondaryTranslation != -1 || -1728826705 * definition.secondaryScale != -1) {
				transform.translations[1] = buffer.readLargeSmart(2033573345);
				transform.scales[1] = buffer.readLargeSmart(1857426123);
			}
			if (-1 != -6803451 * definition.tertiaryTranslation || 846000641 * definition.tertiaryScale != -1) {
				transform.translations[2] = buffer.readLargeSmart(1724398900);
				transform.scales[2] = buffer.readLargeSmart(1618241930);
			}
		}
		if (hasSecondaryModels) {
			transform.rotations[0] = buffer.readLargeSmart(1926468887);
			transform.rotationOffsets[0] = buffer.readLargeSmart(2053170255);
			if (2064377299 * definition.secondaryRotation != -1 || definition.secondaryRotationOffset * -579572887 != -1) {
				transform.rotations[1] = buffer.readLargeSmart(1829498328);
				transform.rotationOffsets[1] = buffer.readLargeSmart(1796431153);
			}
		}
		if (hasRecolours) {
			int packed = buffer.readUnsignedShort(-937710807);
			// The short holds four 4-bit slot indices, and 15 means skip. For example, 0xFF10
			// gives slots 0, 1, 15 and 15, so two shorts are read into recolors[0] and
			// recolors[1].
			int[] slots = { packed & 0xf, packed >> 4 & 0xf, packed >> 8 & 0xf, packed >> 12 & 0xf };
			for (int i = 0; i < 4; i++) {
				if (15 != slots[i]) {
					transform.recolors[slots[i]] = (short) buffer.readUnsignedShort(-937710807);
				}
			}
		}
		if (hasRetextures) {
			int packed = buffer.readUnsignedByte(-700559597);
			// Two 4-bit slots come from one byte. For example, 0xF2 gives slots 2 and 15, so one
			// short is read into retextures[2].
			int[] slots = { packed & 0xf, packed >> 4 & 0xf };
			for (int i = 0; i < 2; i++) {
				if (slots[i] != 15)
					transform.retextures[slots[i]] = (short) buffer.readUnsignedShort(-937710807);
			}
			return transform;
		}
		return transform;
	}

	/** The sprites drawn over hint-arrow targets, by sprite index; set with the map icons. */
	static AbstractRasterizer[] hintHeadiconSprites;
	/** The same sprites, as the entity drawer reads them. */
	static AbstractRasterizer[] icons;
}
