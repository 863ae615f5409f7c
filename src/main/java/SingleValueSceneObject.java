/**
 * Holds one int read from a buffer and reports layer LAYER_4658. It also hosts static helpers for
 * the client script interpreter and for networking. decode reads one int, and the constructor
 * keeps it multiplied by a constant. The script helpers work on a shared ScriptState: they pop
 * operands from its int or object stack, read the current operand from intOperands at versionKey,
 * and push results back. enterScript replaces the whole execution context with the called script's
 * context.
 */
public class SingleValueSceneObject implements LayerTypeProvider {

	public int value;

	static int sharedCounter;

	SingleValueSceneObject(int value) {
		this.value = value * 2122604399;
	}

	@Override
	public ScreenMode getLayerType(int unused) {
		return ScreenMode.LAYER_4658;
	}

	public static SingleValueSceneObject decode(RS2Buffer buffer) {
		int value = buffer.readInt_(-192346841);
		return new SingleValueSceneObject(value);
	}

	@Override
	public ScreenMode getLayerType() {
		return ScreenMode.LAYER_4658;
	}

	public static String makeImgTag(int imageId, byte unused) {
		// For example, imageId 3 gives "<img=3>".
		return "<img=" + imageId + ">";
	}

	public static void sendOpenInterface(int trackId, int unused) {
		// The OPEN_INTERFACE packet is built with the connection's isaacCipher and carries a
		// single int, -1. The packet is sent before a new MusicTrackLoader for trackId is
		// installed.
		OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.OPEN_INTERFACE, client.connection.isaacCipher, (byte) 1);
		packet.buffer.writeInt(-1, -1766129432);
		client.connection.sendPacket(packet, (byte) -41);
		RequestManager.musicTrackLoader = new MusicTrackLoader(DefinitionLoader2.definitionLoader2Index, trackId);
	}

	static final void storeObjectLocal(ScriptState state, short unused) {
		// Pops the top object into the object-local slot named by intOperands at the current
		// position.
		state.objectLocals[state.intOperands[state.versionKey * 1651565071]] = state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
	}

	// Pushes the current frame and starts the called script with its arguments as locals
	static final void enterScript(ScriptState state, int unused) {
		int scriptId = state.intOperands[state.versionKey * 1651565071];
		ClientScript script = LoadUiUpdater.getClientScript(scriptId, (byte) -127);
		// A missing script throws RuntimeException before any stack is changed.
		if (script == null) {
			throw new RuntimeException();
		} else {
			int[] intLocals = new int[script.intLocalCount * 823857281];
			Object[] objectLocals = new Object[script.objectLocalCount * 691770439];
			long[] longLocals = new long[1671737577 * script.longLocalCount];

			int i;
			// The arguments are the top intArgCount entries, copied in order so the deepest
			// becomes local 0; with 2 args and a pointer of 5, slots 3 and 4 become locals 0 and
			// 1.
			for (i = 0; i < 648292797 * script.intArgCount; ++i) {
				intLocals[i] = state.intStack[state.stackPointer * -937710807 - script.intArgCount * 648292797 + i];
			}

			for (i = 0; i < script.objectArgCount * -1713868595; ++i) {
				objectLocals[i] = state.objectStack[i + (639741949 * state.objectStackSize - -1713868595 * script.objectArgCount)];
			}

			for (i = 0; i < script.longArgCount * 707712199; ++i) {
				// Long arguments are taken from longStack, using callDepth as its top pointer.
				longLocals[i] = state.longStack[state.callDepth * 993230715 - script.longArgCount * 707712199 + i];
			}

			// Once the arguments are copied, they are popped from all three stacks, so the
			// caller's stacks no longer hold them.
			state.stackPointer -= 2127917173 * script.intArgCount;
			state.objectStackSize -= 1352406289 * script.objectArgCount;
			state.callDepth -= -1488472027 * script.longArgCount;
			ScriptFrame frame = new ScriptFrame();
			frame.script = state.script;
			frame.stackTop = state.versionKey * -1902494863;
			frame.ints = state.intLocals;
			frame.objects = state.objectLocals;
			frame.longs = state.longLocals;
			// When the frames array is full, RuntimeException is thrown after the arguments have
			// already been popped.
			if (state.executionCount * 1715771149 >= state.frames.length) {
				throw new RuntimeException();
			} else {
				state.frames[(state.executionCount += 844500933) * 1715771149 - 1] = frame;
				state.script = script;
				state.opcodes = state.script.opcodes;
				state.intOperands = state.script.intOperands;
				// versionKey, which indexes intOperands, is set to a fixed constant as the called
				// script begins.
				state.versionKey = -2029505775;
				state.intLocals = intLocals;
				state.objectLocals = objectLocals;
				state.longLocals = longLocals;
			}
		}
	}

	static final void setSelectedIndex(ObjectDefinition definition, WidgetGroup group, ScriptState state, int unused) {
		int modelId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		// Only a changed modelId is stored and invalidated; pushing the current id again leaves
		// the widget untouched.
		if (modelId != 757824707 * definition.modelId) {
			definition.modelId = -255454229 * modelId;
			WidgetUpdater.invalidate(definition, -1275806584);
		}

		// The sprite loads only when the scaled packedKeyLow is -1 and the group is not hidden.
		if (definition.packedKeyLow * -875927841 == -1 && !group.hidden) {
			GraphicsContext.loadSprite(definition.definitionId * 34646887, 2098861732);
		}

	}

	static final void applyWidgetScript(ScriptState state, byte unused) {
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition widget = ComponentScripts.getWidget(widgetId, 1227549244);
		ArrowSprite.runObjectScript(widget, state, (byte) 7);
	}

	static final void measureText(ScriptState state, byte unused) {
		String text = (String)state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		// Pops two ints at once: width from the lower slot and fontId from the slot that was the
		// top.
		state.stackPointer -= 196624946;
		int width = state.intStack[-937710807 * state.stackPointer];
		int fontId = state.intStack[state.stackPointer * -937710807 + 1];
		BitmapFont font = CompositeModelDefinition.loadFileData(ArchiveFont.fontIndex, fontId, 0, (byte) 64);
		// Pushes getMaxLineWidth's result for the popped text, width and font as the new int top.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = font.getMaxLineWidth(text, width, NameIcons.nameIconSprites, -670625691);
	}

	static final void closeModalInterface(ScriptState state, int unused) {
		// The script state is not read; the call only starts easeCameraZoomOut.
		HostPinger.easeCameraZoomOut(-1646573204);
	}

	static void resetChatStrings(int unused) {
		// Both chat strings are cleared together, so neither keeps old text.
		LoginHandler.chatLine = "";
		LoginHandler.chatBuffer = "";
	}

}
