/*
 * Defines a fixed set of login-state constants, each with an index, a value and a label, and
 * reports the value through the Identifiable getters. logOut tears down the live session: it
 * closes every packet context, resets client subsystems and then picks the next game state.
 * setPositionFromStack reads offsets and two modes for maybeCC from a script's int stack.
 */
import java.applet.Applet;
import java.io.IOException;

public class LoginState implements Identifiable {
	int index;
	static LoginState STATE_3 = new LoginState(3, 1, "", "");
	public static LoginState STATE_4 = new LoginState(4, 5, "", "");
	public static LoginState STATE_0 = new LoginState(0, 3, "", "");
	static LoginState STATE_7 = new LoginState(7, 2, "", "");
	public static LoginState STATE_6 = new LoginState(6, 0, "", "");
	public static LoginState STATE_2 = new LoginState(2, 6, "", "");
	static LoginState STATE_5 = new LoginState(5, 4, "", "");
	public static LoginState STATE_1 = new LoginState(1, -1, "", "", true, new LoginState[] {
			STATE_6, STATE_3, STATE_7, STATE_5, STATE_0 });

	int value;
	String label;
	/**
	 * Applet that logOut calls "loggedout" on when returnToLogin is false.
	 */
	public static Applet applet;

	LoginState(int index, int value, String name, String label) {
		// Both constructors store index and value pre-multiplied, so read value back only through
		// getId or getIdentifier, which multiply it again.
		this.index = index * 240663939;
		this.value = -1817037131 * value;
		this.label = label;
	}

	@Override
	public int getId() {
		return this.value * -1286633571;
	}

	@Override
	public int getIdentifier(byte unused) {
		return this.value * -1286633571;
	}

	@Override
	public String toString() {
		return this.label;
	}

	LoginState(int index, int value, String name, String label, boolean composite, LoginState[] members) {
		this.index = 240663939 * index;
		this.value = -1817037131 * value;
		this.label = label;
	}

	public String getLabel() {
		return this.label;
	}

	public String getDisplayName() {
		return this.label;
	}

	public static final void logOut(boolean returnToLogin, int show) {
		PacketContext[] packetContexts = client.packetContexts;
		for (int i = 0; i < packetContexts.length; i++) {
			PacketContext packetContext = packetContexts[i];
			try {
				// An IOException from one flush is ignored so that this context is still
				// disconnected and the remaining contexts are still handled.
				packetContext.flushPacketsC((byte) -85);
			} catch (IOException exception) {
				/* empty */
			}
			packetContext.disconnectWithFlush(-242356092);
		}
		TimerRegistry.resetTimers((short) 5890);
		SessionState.reset(false, 1608913950);
		client.sessionManager.clear((byte) 0);
		client.sessionManager.release(-671514843);
		CameraHelper.resetSceneState(false, 54970357);
		EntityDefinition2.clearCachedModel((short) -15305);
		ModePreference.apply(2, 1388427877);
		SoundEffectManager.pendingMusicId = -1794711015;
		SoundEffectManager.musicRequestPending = false;
		ScriptState.resetState(-1968900841);
		ModelCache.clearPendingEntries(true, -1907928416);
		ActionProcessor.processPendingAction(-1133490923);
		DefaultPreference.restore(1863507682);
		SocketConnector.resetClientState((byte) 0);
		// The next game state is chosen only after every reset above has run: 11 when
		// returnToLogin is true, otherwise 9.
		if (returnToLogin)
			GameStateManager.setGameState(11, -121461809);
		else {
			GameStateManager.setGameState(9, -1675638724);
			try {
				// Any Throwable from the applet call is swallowed, so logout completes even when
				// that call fails.
				AppletBridge.invoke(LoginState.applet, "loggedout", (byte) -5);
			} catch (Throwable throwable) {
				/* empty */
			}
		}
	}

	/**
	 * Reads x and y offsets plus horizontal and vertical modes from the script stack into maybeCC,
	 * then refreshes its layout and marks it changed within clanChatData.
	 */
	static final void setPositionFromStack(ObjectDefinition maybeCC, WidgetGroup clanChatData, ScriptState state, int packedIdArg) {
		// The pointer moves down before reading; the four arguments sit at its new scaled index
		// and the three slots after it.
		state.stackPointer -= 393249892;
		maybeCC.offsetX = state.intStack[
				state.stackPointer * -937710807] * 576836953;
		maybeCC.offsetY = state.intStack[
				state.stackPointer * -937710807 + 1]
				* 234663581;
		int horizontal = state.intStack[-937710807 * state.stackPointer + 2];
		// Out-of-range modes are clamped rather than rejected: 7 becomes 5 and -2 becomes 0, so
		// byteD and byteA always hold 0 to 5.
		if (horizontal < 0)
			horizontal = 0;
		else if (horizontal > 5)
			horizontal = 5;
		int vertical = state.intStack[-937710807 * state.stackPointer + 3];
		if (vertical < 0)
			vertical = 0;
		else if (vertical > 5)
			vertical = 5;
		maybeCC.byteD = (byte) horizontal;
		maybeCC.byteA = (byte) vertical;
		// Runs after all four fields are written, so the layout update sees the new offsets and
		// modes.
		WidgetLayout.update(maybeCC, -1957710381);
		WidgetUpdates.markDirty(clanChatData, maybeCC, 515206235);
		if (maybeCC.opcodeState * 258921611 == 0)
			TextRenderer.configureFont(clanChatData, maybeCC, false, 1432116084);
		if (-875927841 * maybeCC.packedKeyLow == -1
				&& !clanChatData.visible)
			WorkerThread.showPanel(34646887 * maybeCC.definitionId,
					(byte) -53);
	}

	/**
	 * Makes world id at host the world to log in to (ObjectListManager.loginServer and
	 * gameServer): its ports follow from the id as for every world of the list. Always true.
	 */
	static boolean setLoginStateWithName(int id, String host, int unused) {
		ObjectListManager.queueRequest(id, host);
		ObjectListManager.loginServer = ObjectListManager.pendingRequest;
		ObjectListManager.gameServer = ObjectListManager.pendingRequest;
		return true;
	}
}
