/**
 * Writes an integer variable into SceneLoader.varTable. The constructor reads a 16-bit key,
 * optionally with bit 32 set, followed by a 32-bit value. onStart, onTick and onEnd each update
 * the stored IntVar, or insert a new one when the key is absent. Static helpers count reachable
 * scene tiles, post a message, and add to a size-bounded callback queue.
 */
public class VarEffect extends ScriptEffect {
	long varKey;
	int varValue;
	static long sharedVarKey = 0L;

	@Override
	public void onStart() {
		IntVar var = (IntVar) SceneLoader.varTable.get(6633714539383470003L * varKey);
		// An existing entry is changed in place; a new IntVar is stored under the key only when
		// get returns null.
		if (var != null) var.integer = -111438129 * varValue;
		else SceneLoader.varTable.put(new IntVar(varValue * -1455304501), 6633714539383470003L * varKey);
	}

	@Override
	public void onTick(int i) {
		IntVar var = (IntVar) SceneLoader.varTable.get(6633714539383470003L * varKey);
		if (var != null) var.integer = -111438129 * varValue;
		else SceneLoader.varTable.put(new IntVar(varValue * -1455304501), 6633714539383470003L * varKey);
	}

	@Override
	public void onEnd() {
		IntVar var = (IntVar) SceneLoader.varTable.get(6633714539383470003L * varKey);
		if (var != null) var.integer = -111438129 * varValue;
		else SceneLoader.varTable.put(new IntVar(varValue * -1455304501), 6633714539383470003L * varKey);
	}

	VarEffect(RS2Buffer buffer, boolean high) {
		super(buffer);
		int varKey = buffer.readUnsignedShort(-937710807);
		// 4294967296L is 1L << 32, so a high key keeps its low 16 bits but lands in a separate
		// range. For example, key 5 becomes 4294967301.
		if (high) this.varKey = -2668690563584766085L * (varKey | 4294967296L);
		else this.varKey = varKey * -2668690563584766085L;
		varValue = buffer.readInt_(-643620104) * 1820071139;
	}

	static final void countVisibleTiles(int i) {
		int tileCount = 0;
		Scene scene = client.activeRegion.getScene(-2045526760);
		for (int x = 0; x < client.activeRegion.getSceneWidth(1630660210); x++) {
			for (int y = 0; y < client.activeRegion.getSceneHeight((byte) -104); y++) {
				// tileCount is passed in and raised for each reachable tile, and the scan stops as
				// soon as it reaches 512.
				if (RegionTools.floodFillReachable(scene.sceneSpots, tileCount, x, y, true, -1624498921)) tileCount++;
				if (tileCount >= 512) return;
			}
		}
	}

	public static void sendMessage(String string, int i) {
		// Posts the string with type 0, 0 and three empty strings.
		FriendEntry2.addMessage(0, 0, "", "", "", string, 226991308);
	}

	static void enqueueBounded(PendingCallback element, short b) {
		// While more than 10 entries are queued, remove drops one per pass. If b is 128 the method
		// returns instead and element is not added. For example, with 11 queued, one is dropped
		// and the add brings it back to 11.
		while (CallbackQueue.pendingCallbacks.size() > 10) {
			if (b == 128) return;
			CallbackQueue.pendingCallbacks.remove();
		}
		CallbackQueue.pendingCallbacks.add(element);
	}
}
