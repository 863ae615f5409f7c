/**
 * Keeps a static graphics context and text renderer that three release methods clear and drop
 * together, plus a list of icon requests for item models the loader has not cached yet. It also
 * carries script-op handlers that pop operands from a ScriptState's stacks, and the lookup for the
 * packet context the session runs on, which several alias methods wrap.
 */
public class ConnectionManager {
	static GraphicsContext graphicsContext;
	static TextRenderer textRenderer;
	/**
	 * Grows by one PendingIconRequest each time addPendingEntry or queuePendingEntry finds no
	 * cached model; nothing in this class removes entries.
	 */
	static NodeList pendingEntries = new NodeList();

	static void closeActiveConnection() {
		// Acts only while a context is held, so a repeated call does nothing; the context is
		// cleared before its references are dropped.
		if (graphicsContext != null) {
			graphicsContext.clearAll(-734881410);
			graphicsContext = null;
			textRenderer = null;
		}
	}

	static int spawnCounter;

	static void addPendingEntry(GraphicsContext graphicsContext, ObjectDefinition def) {
		// The model key is the definition's action, rotation, scale mode, tint and seed, with the
		// local player's appearance only when usePlayerAppearance is set; OR-ing 0xff000000 makes
		// the tint fully opaque, so 0x00ff00 becomes 0xff00ff00.
		boolean absent = EventType.itemLoader.getCachedModel(graphicsContext, 961358561 * def.defaultActions,
				def.rotation * -1195349685, 327835587 * def.scaleMode, 0xff000000 | 284299703 * def.tintColor,
				-227244071 * def.hashSeedN,
				def.usePlayerAppearance ? LocalPlayerHolder.localPlayer.appearanceData : null,
				-1935420752) == null;
		// Only a miss queues a request, built from the same key values, and marks the definition
		// for update through WidgetUpdater.
		if (absent) {
			pendingEntries.linkLast(new PendingIconRequest(def.defaultActions * 961358561, -1195349685 * def.rotation,
					def.scaleMode * 327835587, 0xff000000 | 284299703 * def.tintColor, def.hashSeedN * -227244071,
					def.usePlayerAppearance), (byte) 76);
			WidgetUpdater.invalidate(def, 534815531);
		}
	}

	/**
	 * Does the same lookup and queueing as addPendingEntry; only the constant trailing arguments
	 * differ.
	 */
	static void queuePendingEntry(GraphicsContext graphicsContext, ObjectDefinition def) {
		boolean absent = EventType.itemLoader.getCachedModel(graphicsContext, 961358561 * def.defaultActions,
				def.rotation * -1195349685, 327835587 * def.scaleMode, 0xff000000 | 284299703 * def.tintColor,
				-227244071 * def.hashSeedN,
				def.usePlayerAppearance ? LocalPlayerHolder.localPlayer.appearanceData : null,
				1525973792) == null;
		if (absent) {
			pendingEntries.linkLast(new PendingIconRequest(def.defaultActions * 961358561, -1195349685 * def.rotation,
					def.scaleMode * 327835587, 0xff000000 | 284299703 * def.tintColor, def.hashSeedN * -227244071,
					def.usePlayerAppearance), (byte) 117);
			WidgetUpdater.invalidate(def, 313712675);
		}
	}

	static void resetActiveConnection() {
		if (graphicsContext != null) {
			graphicsContext.clearAll(-161192205);
			graphicsContext = null;
			textRenderer = null;
		}
	}

	/**
	 * Always throws, so the class is reached only through its static members.
	 */
	ConnectionManager() throws Throwable {
		throw new Error();
	}

	static void releaseActiveConnection() {
		if (graphicsContext != null) {
			graphicsContext.clearAll(173631048);
			graphicsContext = null;
			textRenderer = null;
		}
	}

	static final void dispatchWidgetOp(ScriptState state, int dummy) {
		MapCursor mapCursor;
		// useSecondary picks which of the state's two map cursors supplies the definition and
		// group for the op.
		if (state.useSecondary)
			mapCursor = state.mapCursorB;
		else
			mapCursor = state.mapCursorA;
		ObjectDefinition def = mapCursor.definition;
		WidgetGroup group = mapCursor.group;
		WidgetOps.applyWidgetOp(def, group, state, -10717588);
	}

	static final void setTextParams(ObjectDefinition def, WidgetGroup group, ScriptState state, byte dummy) {
		String str = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		// When ScriptHelpers.popIntArrayIfYSuffix returns an array, the signature's last character
		// is cut off so buildScriptArgs does not read it as an argument type.
		if (ScriptHelpers.popIntArrayIfYSuffix(str, state, (byte) 23) != null)
			str = str.substring(0, str.length() - 1);
		def.textListenerArgs = ScriptOps2.buildScriptArgs(str, state, -1625518738);
		// Set even when buildScriptArgs returned null because the popped handler id was -1.
		def.hasListeners = true;
	}

	static final void pushProduct(ScriptState state, int dummy) {
		// Pops two slots, since the step here is twice the one-slot push step, then pushes one;
		// for 6 and 7 the top becomes 42, and products beyond int range wrap.
		state.stackPointer -= 196624946;
		int val1 = state.intStack[state.stackPointer * -937710807];
		int val2 = state.intStack[1 + -937710807 * state.stackPointer];
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = val1 * val2;
	}

	/**
	 * A shared connection and its buffer, dropped together by AnimationState.clearCaches.
	 */
	static Screen connection;
	static RS2Buffer buffer;

	/**
	 * The packet context the session runs on: the one the last login used, or the main login
	 * context before any login.
	 */
	static PacketContext getPacketContext(int unused) {
		return LoginHandler.activeContext != null ? LoginHandler.activeContext : client.connection;
	}

	/**
	 * This and each alias below return getPacketContext's result unchanged.
	 */
	static PacketContext getGameContext(int unused) {
		return getPacketContext(unused);
	}

	static PacketContext getGameConnection(int unused) {
		return getPacketContext(unused);
	}

	static PacketContext getActiveContext(int unused) {
		return getPacketContext(unused);
	}

	static PacketContext getContext(int unused) {
		return getPacketContext(unused);
	}

	static PacketContext current(int unused) {
		return getPacketContext(unused);
	}

	static PacketContext createPacketContext(int unused) {
		return getPacketContext(unused);
	}

	/**
	 * True in the game states that hold a server connection: 15 (connected) and the two states
	 * 10 and 18 that MusicManager.isEitherKeyCode accepts.
	 */
	static boolean isReady(int gameState, int unused) {
		return gameState == 15 || MusicManager.isEitherKeyCode(gameState, unused);
	}

	/**
	 * True in the loading states (0, and 5, 8 and 17 as ScriptOpcodes.isSpecialOp: the states in
	 * which client.updateGame runs the load stages), where there is no scene to work on.
	 */
	static boolean isBusy(int gameState, byte unused) {
		return gameState == 0 || ScriptOpcodes.isSpecialOp(gameState, unused);
	}
}
