/**
 * Empties the client's menu entry and name group collections, first caching each group that passes
 * a size test under its first entry's key, and pushes a login handler counter onto a script's int
 * stack.
 */
public class StateReset {

	/**
	 * Always throws, so no instance can be made.
	 */
	StateReset() throws Throwable {
		throw new Error();
	}

	public static boolean enabled;
	public static final int maxRetries = 6;
	public static int retryCount;
	/** Whether the game canvas had the focus at the last engine tick. */
	public static boolean resetFlag;

	public static void resetNetworkState(byte dummy) {
		for (NamedEntryQueue group = (NamedEntryQueue) ClientState.groups.startFromHead(-531732405); group != null; group = (NamedEntryQueue) ClientState.groups.pollCursorAt(-646532979)) {
			if (244043713 * group.size > 1) {
				group.size = 0;
				// Must run before clearing, since the key comes from the group's first node.
				ClientState.nameGroupCache.put(group, -602369643771216591L * ((MenuEntry) group.nodes.sentinel.nextDual).key);
				group.nodes.clear((byte) -42);
			}
		}
		ClientState.entryCount = 0;
		ClientState.groupCount = 0;
		ClientState.menuEntries.clear((byte) 16);
		ClientState.nameGroups.clear(443666016);
		ClientState.groups.clear((byte) -54);
		ClientState.menuOpen = false;
	}

	static final void pushStaticInt(ScriptState state, int dummy) {
		// Advances the stack pointer, then writes into the newly topmost slot.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = LoginHandler.serverCounter * -409053329;
	}

}
