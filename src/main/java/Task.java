/**
 * Declares the abstract contract of a task, which reports priority, status, position and size,
 * answers skip, pause, active and done checks, and can be started and stopped. Its static script
 * handlers work on a ScriptState. One turns a popped string into an integer and queues it as an
 * outgoing packet. The others push a map cursor definition's field, the counter preference, or a
 * child widget's height hint, and showDialogText forwards its text to the item search.
 */
public abstract class Task {
	// The status line of the loading screen, which LoadingStateManager writes and the frame shows.
	public static String statusText;

	static int nextId;
	static ProgressTrackerB progressTracker;

	abstract boolean canSkip();

	public abstract int getPriority();

	public abstract void getState();

	abstract boolean canPause();

	public abstract int getStatus();

	abstract boolean isActive();

	public abstract int getX();

	public abstract int getY();

	public abstract int getWidth();

	public abstract int getHeight();

	abstract boolean isDone();

	public abstract void start();

	public abstract void stop();

	static final void execSendIntPacket(ScriptState state, int dummy) {
		String text = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		int value = 0;
		// Text that isDecimalString rejects sends 0 rather than failing.
		if (IncommingOpcode.isDecimalString(text, 1877851372)) {
			value = IndexParser.parseDecimal(text, -789392366);
		}

		// The packet is built with the connection's cipher and then queued on that same
		// connection.
		OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.submitInteger, client.connection.cipher, (byte) 1);
		packet.buffer.writeInt(value, -822360527);
		client.connection.queuePacket(packet, (byte) 109);
	}

	public static void showDialogText(String text, boolean flag, int firstValue, int secondValue, byte dummy) {
		ItemSearchUtil.searchItems(text, flag, firstValue, secondValue, null, false, (byte) 107);
	}

	static final void execPushWidgetWidth(ScriptState state, int dummy) {
		// useSecondary chooses which of the two map cursors supplies the definition.
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition definition = cursor.definition;
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1873816095 * definition.contrast;
	}

	static final void execPushCounter(ScriptState state, byte dummy) {
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.counterOption
				.getValue(-1105677600);
	}

	static final void execPushChildField(ScriptState state, byte dummy) {
		// Pops two values at once: the group index and the child index.
		state.stackPointer -= 196624946;
		int groupIndex = state.intStack[state.stackPointer * -937710807];
		int childIndex = state.intStack[1 + state.stackPointer * -937710807];
		// A missing group pushes 0; with the group present, a childIndex outside its children
		// array throws ArrayIndexOutOfBoundsException.
		if (CameraManager.widgetGroups[groupIndex] == null) {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
		} else {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1568258011
					* CameraManager.widgetGroups[groupIndex].children[childIndex].heightHint;
		}

	}

	/**
	 * The width of the target (the same figure as getWidth).
	 */
	public int getWidthA() {
		return getWidth();
	}

	/**
	 * The height of the target (the same figure as getHeight).
	 */
	public int getHeightA() {
		return getHeight();
	}
}
