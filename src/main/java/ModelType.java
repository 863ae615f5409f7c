/**
 * The kind of thing a camera script names as its target (a player or an NPC); the camera's
 * listener resolves a kind and an index to the target itself.
 */
public class ModelType {

	/** A player, by index in client.players. */
	public static final ModelType PLAYER = new ModelType(0);

	/** An NPC, by slot in client.npcs. */
	public static final ModelType NPC = new ModelType(1);

	/** The kind's id, as camera scripts write it. */
	public final int value;

	ModelType(int value) {
		this.value = value;
	}

	/** The kinds in id order; a new array on every call. */
	public static ModelType[] values(int dummy) {
		return new ModelType[]{PLAYER, NPC};
	}

	/** The left-click option held back while a dialog is open (HostPinger.handleMenuClick). */
	public static MenuEntry pendingMenuEntry;

	// Script op 172: the first commit does not have its body.
	static final void handleOp172(ScriptState state, byte dummy) {
		throw ClientScriptOps.absent(172);
	}

	// Script op 426: the first commit does not have its body.
	static final void handleOp426(ScriptState state, int dummy) {
		throw ClientScriptOps.absent(426);
	}

	// Script op 749: the first commit does not have its body.
	static final void handleOp749(ScriptState state, int dummy) {
		throw ClientScriptOps.absent(749);
	}

	// Script op 788: the first commit does not have its body.
	static final void handleOp788(ScriptState state, int dummy) {
		throw ClientScriptOps.absent(788);
	}

	// The lookup of script op 358 (ObjectDefinition7.pushRegionCheck: an id and a tile x, y to
	// an index): the first commit does not have its body.
	static int findIndex(int id, int x, int y, int dummy) {
		throw ClientScriptOps.absent(358);
	}
}
