/**
 * Holds a three-coordinate position stored in scaled form, plus static client operations: a
 * game-state reset, a widget command popped from the script stack, and queued spot-animation and
 * widget-animation changes.
 */
public class Position3D {

	public int z;
	public int y;
	public int x;

	Position3D(int x, int y, int z) {
		this.x = -1696214293 * x;
		this.y = y * 516638079;
		this.z = z * -148828897;
	}

	static final void resetGameState(short dummy) {
		client.regionId = 2013463253;
		client.counter = 0;
		ObjectDefinition2.intGrid = null;
		ActiveFrame.activeNode = null;
		ResetHelper.reset(1468510374);
	}

	static final void executeCommand(ScriptState scriptState, byte dummy) {
		// Pops a widget id; its high 16 bits pick the widget group that is passed to the
		// dispatcher along with the widget.
		int widgetId = scriptState.intStack[-937710807 * (scriptState.stackPointer -= 98312473)];
		ObjectDefinition objectDef = ComponentScripts.getWidget(widgetId, -2083511876);
		WidgetGroup widgetGroup = CameraManager.widgetGroups[widgetId >> 16];
		ActionDispatcher.dispatch(objectDef, widgetGroup, scriptState, (byte) 119);
	}

	static void setFrameSpeed(int spotanimId, int speed, int dummy) {
		// Fetches or creates the entry keyed by type 17 and this id, resets it, and then stores
		// the speed.
		KeyedNode queuedEntry = DisplayMode2.getOrCreate(17, spotanimId);
		queuedEntry.reset((byte) -34);
		queuedEntry.value = speed * -1655449005;
	}

	/**
	 * The local player of the scene; null between logins.
	 */
	static Player sceneLocalPlayer;

	/**
	 * Queues the animation change of a widget model, the same change InterfaceDecoders makes.
	 */
	static void setWidgetAnimation(int widgetId, int animationId, int dummy) {
		InterfaceDecoders.setAnimationDelay(widgetId, animationId, dummy);
	}
}
