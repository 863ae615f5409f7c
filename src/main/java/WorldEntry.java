/**
 * Records one timestamped entry about a world: its level, count, category, four text fields and an
 * extra string, together with the id of the world the client was on at the time. The constructor
 * and the reset, update, refresh and reload methods all overwrite every field in the same way, and
 * the numeric fields keep the argument multiplied by a constant rather than the raw value. The
 * class also carries two static client routines: one applies target state from whichever map
 * cursor the script state selects, and one builds and queues a location update packet.
 */
public class WorldEntry {

	public int level;

	public int worldId;

	static boolean active;

	/**
	 * Set when the object is created; the constructor does not set it again, and each refresh
	 * method replaces it with the current time.
	 */
	public int timestamp = -1199860933 * TimeSource.getCurrentTime(-1466951753);

	public int category;

	public String title;

	public String subtitle;

	public String description;

	public String footer;

	public int count;

	public String extra;

	void reset(int level, int count, String title, String subtitle, String description, String footer, int category, String extra) {
		// The world id is copied from the client at call time, not passed in, so an entry
		// rewritten after a world change records the new world.
		timestamp = -1199860933 * TimeSource.getCurrentTime(571109117);
		worldId = 1170384997 * client.worldId;
		this.level = level * -1762867495;
		this.count = count * 214997429;
		this.title = title;
		this.subtitle = subtitle;
		this.description = description;
		this.footer = footer;
		this.category = category * -526879935;
		this.extra = extra;
	}

	void resetWithFlag(int level, int count, String title, String subtitle, String description, String footer, int category, String extra, int flag) {
		timestamp = -1199860933 * TimeSource.getCurrentTime(1303479871);
		worldId = 1170384997 * client.worldId;
		this.level = level * -1762867495;
		this.count = count * 214997429;
		this.title = title;
		this.subtitle = subtitle;
		this.description = description;
		this.footer = footer;
		this.category = category * -526879935;
		this.extra = extra;
	}

	/**
	 * Leaves the timestamp from the field initializer, which also runs at construction, so new
	 * entries are stamped too.
	 */
	WorldEntry(int level, int count, String title, String subtitle, String description, String footer, int category, String extra) {
		worldId = 1170384997 * client.worldId;
		this.level = level * -1762867495;
		this.count = 214997429 * count;
		this.title = title;
		this.subtitle = subtitle;
		this.description = description;
		this.footer = footer;
		this.category = -526879935 * category;
		this.extra = extra;
	}

	void update(int level, int count, String title, String subtitle, String description, String footer, int category, String extra) {
		timestamp = -1199860933 * TimeSource.getCurrentTime(1686883081);
		worldId = 1170384997 * client.worldId;
		this.level = level * -1762867495;
		this.count = count * 214997429;
		this.title = title;
		this.subtitle = subtitle;
		this.description = description;
		this.footer = footer;
		this.category = category * -526879935;
		this.extra = extra;
	}

	void refresh(int level, int count, String title, String subtitle, String description, String footer, int category, String extra) {
		timestamp = -1199860933 * TimeSource.getCurrentTime(-977731316);
		worldId = 1170384997 * client.worldId;
		this.level = level * -1762867495;
		this.count = count * 214997429;
		this.title = title;
		this.subtitle = subtitle;
		this.description = description;
		this.footer = footer;
		this.category = category * -526879935;
		this.extra = extra;
	}

	void reload(int level, int count, String title, String subtitle, String description, String footer, int category, String extra) {
		timestamp = -1199860933 * TimeSource.getCurrentTime(-445286921);
		worldId = 1170384997 * client.worldId;
		this.level = level * -1762867495;
		this.count = count * 214997429;
		this.title = title;
		this.subtitle = subtitle;
		this.description = description;
		this.footer = footer;
		this.category = category * -526879935;
		this.extra = extra;
	}

	static final void applyTargetState(ScriptState state, int unused) {
		// Which cursor supplies the definition and widget group depends only on state.useSecondary
		// at call time.
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition objectDef = cursor.definition;
		WidgetGroup widgetGroup = cursor.group;

		// ArrayLookup.applyState receives the cursor's definition, the cursor's widget group and
		// the same script state.
		ArrayLookup.applyState(objectDef, widgetGroup, state, 1978756344);
	}

	static void sendLocationUpdate(byte unused) {
		// The packet is created with the cipher of client.connection and queued on that same
		// connection.
		OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.LOCATION_UPDATE, client.connection.cipher, (byte) 1);
		int filterValue = WindowModeUtil.getMode((byte) 14);
		// Writes the fields in a fixed order: the window mode byte, then two shorts for the canvas
		// width and counterC, then a byte for the selected mode option.
		packet.buffer.writeByte(filterValue, -765864773);
		packet.buffer.writeShort(CanvasWidth.width * 759890095, -167472467);
		packet.buffer.writeShort(FileUtils.counterC * 1404657485, 1580561221);
		int key = Settings.preferences.modeOption.getSelected(-1484365123);
		packet.buffer.writeByte(key, -765864773);
		client.connection.enqueueBuffered(packet, (byte) -80);
	}
}
