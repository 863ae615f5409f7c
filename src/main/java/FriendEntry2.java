/**
 * Groups unrelated static client helpers: music channel gains, id lookups, login, chat and
 * script-stack operations. The lookups scan a value array linearly and return the first element
 * whose scaled code equals id, or null when none matches. The script handlers read and write
 * state.intStack at the scaled stackPointer; they pop by subtracting a step and push by adding the
 * same step. Several methods only forward to another one, and the handleOp methods always throw.
 */
public class FriendEntry2 {

	public boolean enabled;

	public String first;

	public String second;

	public String third;

	public static void setSlotValue(int slot, int value, int unused) {
		// Gains are stored in ChannelSettings.gains only while the music state is non-zero, but
		// the player receives the change either way.
		if (-821727631 * MusicManager.state != 0) {
			// A negative slot sets the value on all 16 channels.
			if (slot < 0) {
				for (int channel = 0; channel < 16; channel++) {
					ChannelSettings.gains[channel] = value;
				}
			} else {
				ChannelSettings.gains[slot] = value;
			}
		}
		MusicManager.player.setChannelGain(slot, value, 719211623);
	}

	public static void showDialog(int x, int y, String title, String message, String confirmText, String cancelText, int unused) {
		GameEngine.addHitmark(x, y, title, message, confirmText, cancelText, null, -1, 79035107);
	}

	static LayoutMode findLayoutModeById(int id, byte unused) {
		LayoutMode[] modes = CacheIndex.getSupportedModes(-648138976);
		for (int i = 0; i < modes.length; i++) {
			LayoutMode mode = modes[i];
			if (-1033335211 * mode.code == id) {
				return mode;
			}
		}
		// When no mode matches, the result is null, so callers must check for it.
		return null;
	}

	static final void pushClientByte(ScriptState state, int unused) {
		// Pushes pendingState, then marks it -6 unless it was -1, so a later read sees -6 instead
		// of the same value.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = client.pendingState;
		if (-1 != client.pendingState) {
			client.pendingState = -6;
		}
	}

	static final void pushTheoraSupport(ScriptState state, int unused) {
		// Pushes 1 when the named native library reports as loaded, otherwise 0.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = NativeLibraries.instance
			.isLoaded("pridalix", -265711309) ? 1 : 0;
	}

	public static ArchiveManager findArchiveManagerById(int id, int unused) {
		ArchiveManager[] archives = ArchiveManager.values();
		for (int i = 0; i < archives.length; i++) {
			ArchiveManager archive = archives[i];
			if (archive.id * -179465313 == id) {
				return archive;
			}
		}
		return null;
	}

	static final void pushWorldId(ScriptState state, int unused) {
		// Pops one int used as an item id and pushes that definition's scaled value into the same
		// slot, leaving the stack depth unchanged.
		int worldId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = EventType.itemLoader.getItemDefinition(
			worldId,
			-1957162130).value * 1907036485;
	}

	static boolean loginWithCredentials(String username, String password, int unused) {
		LoginHandler.loginMode = 1878653056;
		LoginHandler.activeContext = client.loginContextAlt;
		return IntObjectPair.applyLoginCredentials(false, false, username, password, -1L);
	}

	/**
	 * Same as loginWithCredentials.
	 */
	static boolean isValidCredentials(String username, String password, int unused) {
		return loginWithCredentials(username, password, unused);
	}

	/**
	 * Same as findLayoutModeById.
	 */
	static LayoutMode forId(int id, byte unused) {
		return findLayoutModeById(id, unused);
	}

	/**
	 * Adds a line to the chat history: its type, flags, the sender's names and the text.
	 */
	public static void addMessage(int type, int flags, String name, String displayName, String rawName, String text, int unused) {
		ChatHistory.addMessage(type, flags, name, displayName, rawName, text, unused);
	}

	/**
	 * Same as addMessage.
	 */
	public static void addChatMessage(int type, int flags, String name, String displayName, String rawName, String text, int unused) {
		addMessage(type, flags, name, displayName, rawName, text, unused);
	}

	// Script op 179: the first commit does not have its body.
	static final void handleOp179(ScriptState state, int dummy) {
		throw ClientScriptOps.absent(179);
	}

	// Script op 663: the first commit does not have its body.
	static final void handleOp663(ScriptState state, int dummy) {
		throw ClientScriptOps.absent(663);
	}

	// Script op 756: the first commit does not have its body.
	static final void handleOp756(ScriptState state, int dummy) {
		throw ClientScriptOps.absent(756);
	}
}
