public class StreamSlot extends Node {

	boolean locked;
	OggMediaDemuxer source;
	int priority;
	boolean dirty;
	int offset;
	boolean looping;
	boolean active;
	/** Whether the video is paused; the widget-hide packet and its script op toggle it (ByteReader.toggleWidgetFlag). */
	boolean paused;

	/**
	 * priority and offset are stored scaled by fixed multipliers, so they must be decoded with the
	 * matching factor before use.
	 */
	StreamSlot(int priority, OggMediaDemuxer demuxer, int offset, boolean looping) {
		this.priority = -988314607 * priority;
		this.source = demuxer;
		this.offset = -1306488469 * offset;
		this.looping = looping;
	}

	static final void setWidgetTextFromStack(ScriptState state, int unused) {
		int id = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition comp = ComponentScripts.getWidget(id, 1069281562);
		// The top 16 bits of the popped id select the widget group.
		WidgetGroup group = CameraManager.widgetGroups[id >> 16];
		MotionState.setWidgetText(comp, group, state, -1919537586);
	}

	static final void executeStringOpOnCursor(ScriptState state, byte unused) {
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition widget = cursor.definition;
		WidgetGroup group = cursor.group;
		DefinitionLoader2.executeStringOp(widget, group, state, -571209819);
	}

	/** Set when the stream was used since the last EntityNodePool.flushPendingOpcodes; unused slots are released there. */
	boolean recentlyUsed;
	/** Whether the server started the stream: its end is then reported to the server (DefinitionRecord.sendWidgetAction). */
	boolean flag;

	/** Takes the slot out of the stream table; the demuxer has been released before. */
	void release(int unused) {
		this.unlink(-1);
	}
}
