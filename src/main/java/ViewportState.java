public class ViewportState {
	static final int DEFAULT_MODE = 3;

	ViewportState() throws Throwable {
		throw new Error();
	}

	/**
	 * Stores the five inputs, and recomputes the derived values only when update is set and the
	 * stored instance count is at least 100.
	 */
	public static final void updateScreenSize(int localX, int localY, int height, int speed, int acceleration, boolean update, int unused) {
		TypeKind.kindCount = localX * -895254033;
		Effect.effectCount = localY * 574524367;
		Language.unusedCounter = height * 1881719971;
		ScriptHelpers2.cachedIndex = speed * -1447252957;
		CacheRequestNode.instanceCount = acceleration * 714155931;
		if(update && -1899764077 * CacheRequestNode.instanceCount >= 100) {
			ClockSync.cameraX = -1531796224 + TypeKind.kindCount * 1395742208;
			RenderBenchmark.benchmarkResult = 1269100800 + Effect.effectCount * -966361600;
			CursorDefinition.cameraY = (ObjectListManager.getTileFlags(ClockSync.cameraX * -434903763, RenderBenchmark.benchmarkResult * 2099956753, RenderFactory2.currentPlane * -117136075, (byte)-8) - Language.unusedCounter * -1677848821) * -1544030555;
		}

		// These three are set to fixed values on every call, whether or not the block above ran.
		GameState.sharedCounter = -970047691;
		HintState.hintY = 110956583;
		ClientUtil.hintX = -887729361;
	}

	static final void pushCacheValue(ScriptState state, short unused) {
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.nodeCounter.getValue(-672074216);
	}

	/*
	 * The scroll view HostNameResolver.clampScrollValues keeps in range: the largest scroll
	 * counts across and down (limitX, limitY) and the cached position derived from them, stored
	 * encoded and reset whenever a count is clamped.
	 */
	static int cachedX;
	static int cachedY;
	static int limitX;
	static int limitY;
}
