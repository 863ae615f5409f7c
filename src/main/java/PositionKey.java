/**
 * Holds a set of integer position and tile fields and compares keys. It also hosts static script
 * handlers that pop arguments from a ScriptState integer stack, then push a result or write shared
 * static settings. All five comparison methods run the same test on plane, regionX and variant
 * only, so the other fields never affect equality. Each handler reads its arguments at offsets
 * counted up from the stack pointer after that pointer has been moved down.
 */
public class PositionKey {
	int plane;
	int sizeX;
	int sizeY;
	int regionX;
	int regionY;
	int localX;
	int localY;
	int offsetX;
	int offsetY;
	int variant;
	int tileCount;
	int tileIndex;

	boolean isSameKey(PositionKey other) {
		// Each side is multiplied by the same odd constant, and multiplying by an odd number is
		// one-to-one on 32-bit ints. So this holds exactly when plane, regionX and variant are
		// equal as stored.
		return plane * -764825683 == other.plane * -764825683 && regionX * -1387268289 == other.regionX * -1387268289 && 1583645289 * other.variant == variant * 1583645289;
	}

	/**
	 * Identical test to isSameKey, so either can be used wherever the other is.
	 */
	boolean isEquivalentKey(PositionKey other) {
		return plane * -764825683 == other.plane * -764825683 && regionX * -1387268289 == other.regionX * -1387268289 && 1583645289 * other.variant == variant * 1583645289;
	}

	boolean isMatchingKey(PositionKey other, int dummy) {
		return plane * -764825683 == other.plane * -764825683 && regionX * -1387268289 == other.regionX * -1387268289 && 1583645289 * other.variant == variant * 1583645289;
	}

	boolean isSameKeyCopy(PositionKey other) {
		return plane * -764825683 == other.plane * -764825683 && regionX * -1387268289 == other.regionX * -1387268289 && 1583645289 * other.variant == variant * 1583645289;
	}

	boolean isSameKeyAlt(PositionKey other) {
		return plane * -764825683 == other.plane * -764825683 && regionX * -1387268289 == other.regionX * -1387268289 && 1583645289 * other.variant == variant * 1583645289;
	}

	static final void loadSettingsFromStack(ScriptState state, int dummy) {
		// The stack pointer is moved down first, and the twelve reads below use offsets 0 to 11
		// from that new base, so the first value read sits at the base.
		state.stackPointer -= 1179749676;
		// Scene and settings cache are reset before the new values land in the shared statics.
		MapRegionData.resetScene(1872263214);
		SettingsCache.resetCache(1050543563);
		ColorHolder.bgColor = 707845605 * state.intStack[-937710807 * state.stackPointer];
		FadeState.loadedCount = 1392967057 * state.intStack[1 + -937710807 * state.stackPointer];
		CounterNodeA.sharedCounter = -742261889 * state.intStack[2 + state.stackPointer * -937710807];
		EventSink.eventCount = state.intStack[-937710807 * state.stackPointer + 3] * -2004054821;
		StateReset.retryCount = state.intStack[4 + state.stackPointer * -937710807] * 1516235857;
		DefinitionData.counter = state.intStack[5 + state.stackPointer * -937710807] * -512948567;
		SceneSpot.loadedCount = state.intStack[6 + state.stackPointer * -937710807] * -482582319;
		Appearance.spareCounter = state.intStack[7 + state.stackPointer * -937710807] * -1120235169;
		FileIndex.fileCount = state.intStack[8 + state.stackPointer * -937710807] * 647640001;
		BehaviorType.textColor = state.intStack[9 + -937710807 * state.stackPointer] * 406292157;
		CameraState.stateId = 1236607213 * state.intStack[10 + state.stackPointer * -937710807];
		CounterNodeB.sharedCounter = state.intStack[-937710807 * state.stackPointer + 11] * -1877742957;
		// These file ids are read back from the statics assigned just above, so the checks must
		// stay after the assignments.
		ObjectDefinition5.objectIndex.isFileReady(StateReset.retryCount * -585573199, -593670167);
		ObjectDefinition5.objectIndex.isFileReady(DefinitionData.counter * 2004024729, -153938314);
		ObjectDefinition5.objectIndex.isFileReady(SceneSpot.loadedCount * 2063071281, -1121240934);
		ObjectDefinition5.objectIndex.isFileReady(Appearance.spareCounter * -1672607073, 2119689671);
		ObjectDefinition5.objectIndex.isFileReady(-367010751 * FileIndex.fileCount, -890578834);
		ObjectDefinition5.objectIndex.isFileReady(965854107 * CounterNodeB.sharedCounter, 1053398368);
		// Same id as the previous line, checked against the font index as well.
		ArchiveFont.fontIndex.isFileReady(965854107 * CounterNodeB.sharedCounter, 1447401348);
		// Eight sprite statics are cleared, and needsReload is raised only after them.
		AnimationEntry.frameBottomSprite = null;
		FrameSprites.frameLeftSprite = null;
		FrameSprites.frameRightSprite = null;
		FrameSprites.frameCornerSprite = null;
		FrameSprites.frameCornerMirroredSprite = null;
		ClockSync.middleSprite = null;
		SpriteHolder.leftSprite = null;
		ButtonSprites.rightSprite = null;
		ClientState.needsReload = true;
	}

	public static void loadBufferedData(boolean decode, byte[] data, int dummy)
	{
		// The buffer is created lazily with 20000 bytes and kept across calls until a decode pass,
		// so calls with decode false only append data.
		if (IcmpShutdownTask.buffer == null) {
			IcmpShutdownTask.buffer = new RS2Buffer(20000);
		}

		IcmpShutdownTask.buffer.writeBytes(data, 0, data.length, -323372584);
		if (decode) {
			ScriptDispatcher.decodeObjectData(IcmpShutdownTask.buffer.buffer, 1074245856);
			// Slots are filled from 0 with the non-null entries in index order, and any slots
			// beyond count stay null.
			ObjectListManager.objects = new ObjectEntry[NodeDeque.sharedCount * -697354895];
			int count = 0;

			// Both bounds are inclusive, e.g. minimum 3 and maximum 5 visits 3, 4 and 5.
			for (int index = AnimState.minIndex * -168946739; index <= NamedTableLoader.maxIndex * 889857237; ++index) {
				ObjectEntry entry = ThreadUtil.getObjectEntry(index, -1193271036);
				if (entry != null) {
					ObjectListManager.objects[count++] = entry;
				}
			}

			ObjectListManager.dirty = false;
			ObjectListManager.lastLoadTime = LoadMode.getAdjustedTime(1333528814) * -7684192397653183385L;
			// Dropping the buffer makes the next call start a fresh accumulation.
			IcmpShutdownTask.buffer = null;
		}

	}

	static final void invokeBufferLookup(ScriptState state, byte dummy) {
		// Pops three values, then reads first, second and third at base, base+1 and base+2.
		state.stackPointer -= 294937419;
		int first = state.intStack[-937710807 * state.stackPointer];
		int second = state.intStack[state.stackPointer * -937710807 + 1];
		int third = state.intStack[state.stackPointer * -937710807 + 2];
		// The stack pointer is advanced inside the index expression, and the result goes into the
		// slot just below the new top.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = state.enumDefinition.getBitField(first, second, third, -814540333);
	}
}
