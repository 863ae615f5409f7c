/**
 * Named states carrying only a value; the constructor ignores the name.
 */
public class ConnectionState implements EnumeratedType {

	public static ConnectionState STATE_24;
	public static ConnectionState STATE_13;
	public static ConnectionState STATE_12;
	public static ConnectionState STATE_27;
	public static ConnectionState STATE_11;
	public static ConnectionState STATE_15;
	public static ConnectionState STATE_16;
	public static ConnectionState STATE_17;
	public static ConnectionState STATE_20;
	public static ConnectionState STATE_19;
	public static ConnectionState STATE_21;
	public static ConnectionState STATE_22;
	public static ConnectionState STATE_10;
	public static ConnectionState STATE_14;
	public static ConnectionState STATE_25;
	public static ConnectionState STATE_26;
	public static ConnectionState STATE_18;
	public static ConnectionState STATE_28;
	public static ConnectionState STATE_23;
	static ConnectionState STATE_76;
	static ConnectionState STATE_73;
	/**
	 * inGame: the trigger of the scripts run for a scene group when it is unloaded
	 * (SceneLoader.unloadAndNotify, ClientHelper.sendLogoutPacket); idle: that of the scripts run
	 * for a value DefinitionRecord.sendWidgetAction applies on the client instead of sending it. The
	 * tree numbers neither: they take the first numbers after the interface-link triggers
	 * (EntityType, 29 to 32) that no trigger uses.
	 */
	public static ConnectionState inGame = new ConnectionState("", 33);
	public static ConnectionState idle = new ConnectionState("", 34);
	public int value;

	ConnectionState(String name, int value) {
		this.value = 1213578907 * value;
	}

	static {
		// Values cover 10 to 28 plus 73 and 76, with no repeats.
		STATE_24 = new ConnectionState("", 24);
		STATE_13 = new ConnectionState("", 13);
		STATE_12 = new ConnectionState("", 12);
		STATE_27 = new ConnectionState("", 27);
		STATE_11 = new ConnectionState("", 11);
		STATE_15 = new ConnectionState("", 15);
		STATE_16 = new ConnectionState("", 16);
		STATE_17 = new ConnectionState("", 17);
		STATE_20 = new ConnectionState("", 20);
		STATE_19 = new ConnectionState("", 19);
		STATE_21 = new ConnectionState("", 21);
		STATE_22 = new ConnectionState("", 22);
		STATE_10 = new ConnectionState("", 10);
		STATE_14 = new ConnectionState("", 14);
		STATE_25 = new ConnectionState("", 25);
		STATE_26 = new ConnectionState("", 26);
		STATE_18 = new ConnectionState("", 18);
		STATE_28 = new ConnectionState("", 28);
		STATE_23 = new ConnectionState("", 23);
		STATE_76 = new ConnectionState("", 76);
		STATE_73 = new ConnectionState("", 73);
	}

	/**
	 * A size outside 0 to 2 is forced to 0 before it is used as a table index.
	 */
	public static void resetSlots(int size, byte dummy) {
		if (size < 0 || size > 2)
			size = 0;
		ArrowSprite.detailLevel = size * 840136541;
		// The pool holds one more slot than the table entry for the chosen mode.
		ArrowSprite.freePools = new SpawnPool[1 + Base64Util.poolSizes[ArrowSprite.detailLevel * 385979637]];
		// Head and tail both start at 0, so the new pool begins empty.
		ArrowSprite.poolHead = 0;
		ArrowSprite.poolTail = 0;
	}

	/**
	 * True in the game states that hold a server connection (ConnectionManager.isReady).
	 */
	static boolean isConnected(int gameState, int unused) {
		return ConnectionManager.isReady(gameState, unused);
	}
}
