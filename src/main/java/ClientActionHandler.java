/*
 * Sends the action table's id to the server and hosts static script and render helpers. Both
 * payload methods build a SEND_ACTION_ID packet on the connection's cipher, write the id and queue
 * it. The static methods pop and push the script int stack, pick a map cursor, rebuild the canvas,
 * or re-add animating actors to the scene.
 */
import java.awt.Dimension;
import java.util.Iterator;

public class ClientActionHandler implements PayloadAction {

	ActionTable actionTable;
	static ClientCallback callback;
	static Screen screen;
	static int updateCount;
	// The texture source the painters and previews read materials and pixels from.
	public static TextureProvider provider;

	@Override
	public void sendPayload() {
		OutgoingPacket temp = WorldRenderer.createOutgoingPacket(OutgoingOpcode.SEND_ACTION_ID, client.connection.cipher, (byte) 1);
		temp.buffer.writeValue(actionTable.getId((byte) 0), -1573484732);
		client.connection.queuePacket(temp, (byte) 94);
	}

	ClientActionHandler(ActionTable actionTable1) {
		actionTable = actionTable1;
	}

	@Override
	public void sendPayloadValue(int value) {
		OutgoingPacket temp = WorldRenderer.createOutgoingPacket(OutgoingOpcode.SEND_ACTION_ID, client.connection.cipher, (byte) 1);
		temp.buffer.writeValue(actionTable.getId((byte) 0), -1900392097);
		client.connection.queuePacket(temp, (byte) -55);
	}

	public static Alignment2[] getDefaultTypes(byte ignored) {
		return new Alignment2[] { Alignment2.LEFT, Alignment2.CENTER, Alignment2.RIGHT };
	}

	static final void applyScriptTarget(ScriptState state, byte ignored) {
		// useSecondary picks which of the two cursors supplies the definition and group that are
		// handed on.
		MapCursor mapCursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition objectDefinition = mapCursor.definition;
		WidgetGroup registry = mapCursor.group;
		MapRegionDataSixIds.setStringOperand(objectDefinition, registry, state, 759890095);
	}

	static final void pushWidgetIndex(ScriptState state, byte i) {
		// The id is popped and the result is pushed back into the same slot, so the stack depth is
		// unchanged.
		int id = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition widget = ComponentScripts.getWidget(id, 498643529);
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1513938479 * widget.colorB;
	}

	static void refreshCanvasSize(int ignored) {
		// An accelerated context drops the canvas, rebuilds it and registers the new one at its
		// current size before making it current. Otherwise the toolkit is switched using the saved
		// window mode.
		if (ChecksumKey.graphicsContext.isAccelerated()) {
			ChecksumKey.graphicsContext.removeCanvas(SceneSpot.canvas, (byte) 44);
			ModelLoader.recreateCanvas((byte) -77);
			Dimension size = SceneSpot.canvas.getSize();
			ChecksumKey.graphicsContext.ensureCanvas(SceneSpot.canvas, size.width, size.height, 1061176606);
			ChecksumKey.graphicsContext.setCurrentCanvas(SceneSpot.canvas, (byte) 31);
		} else {
			ToolkitLoader.switchToolkit(Settings.preferences.windowMode.getValue((byte) -67), false,
					1565166678);
		}

		// Runs on both paths after the canvas change.
		FlagArrays.resetFlagArray(-1734086999);
	}

	static final void refreshActorVisibility(int ignored) {
		Iterator iterator = client.actorNodes.iterator();

		while (iterator.hasNext()) {
			ActorNode actorNode = (ActorNode) iterator.next();
			Actor actor = actorNode.actor;
			// Without a scene no actor is added; with one, only actors whose animation is playing
			// are added.
			if (client.activeRegion.getScene(-2045526760) != null && actor.isAnimationPlaying(98312473)) {
				client.activeRegion.getScene(-2045526760).addEntity(actor, true, (byte) -22);
			}
		}

	}
}
