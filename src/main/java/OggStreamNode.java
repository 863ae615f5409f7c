import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

/**
 * Abstract base for a node fed Ogg packets, keeping the OggStreamState given to its constructor.
 * Subclasses implement header, comment and data handling, decoding, reset, seek and finish.
 * submitPacket hands a packet to decodePacketInternal and then lowers the pending packet count.
 * The class also holds a script operation that pops a widget id and sets a node option on that
 * widget, and a helper that touches a keyed sound-effect node.
 */
public abstract class OggStreamNode extends Node {
	OggStreamState streamState;

	abstract void finish();

	abstract void decodePacket(OggPacket packet);

	void submitPacket(OggPacket packet, int i) {
		// The count is lowered only after decoding returns, so a decode that throws leaves it
		// unchanged.
		decodePacketInternal(packet, (byte) -103);
		pendingPackets -= 1851008407;
	}

	abstract void decodePacketInternal(OggPacket packet, byte i);

	abstract void processData(OggPacket packet);

	void submitPacket(OggPacket packet) {
		decodePacketInternal(packet, (byte) -41);
		pendingPackets -= 1851008407;
	}

	abstract void reset();

	OggStreamNode(OggStreamState streamState) {
		this.streamState = streamState;
	}

	int pendingPackets;

	abstract void seekTo(int i);

	abstract void processComment(OggPacket packet);

	abstract void processHeader(OggPacket packet);

	static final void executeOggOp(ScriptState state, int i) {
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition component = WidgetLookup.getWidget(widgetId, 256461887);
		WidgetGroup parent = CameraManager.widgetGroups[widgetId >> 16];
		WidgetOptionOps.setNodeOption(component, parent, state, -1028866091);
	}

	public static void queueEffect(int soundId, int i) {
		KeyedNode soundEffect = DisplayMode2.getOrCreate(10, soundId);
		soundEffect.touch((byte) 0);
	}
}
