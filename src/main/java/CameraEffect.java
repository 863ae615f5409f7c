/**
 * Applies a camera setup read from a buffer. The constructor reads six unsigned shorts, and
 * onStart, onTick and onEnd each repeat the same steps: they activate two entries of
 * SceneLoader.cameraTracks in slots 0 and 1 and write the stored values into client camera fields.
 * Each then calls ServerConnection.updateCameraSmoothing and raises client.cameraChanged. The
 * static routeComponent forwards a cursor's definition and group from a ScriptState to
 * ComponentHandler.
 */
public class CameraEffect extends ScriptEffect {
	int secondaryIndex;
	int cameraPitch;
	int cameraX;
	int cameraZ;
	int cameraY;
	int primaryIndex;

	@Override
	public void onEnd() {
		// The body is identical to onTick and onStart, so a change to one hook has to be copied to
		// the other two to keep the phases consistent.
		SceneLoader.cameraTracks[1662094627 * primaryIndex].activate(0, -112064486);
		SceneLoader.cameraTracks[-25125197 * secondaryIndex].activate(1, 527474670);
		client.cameraXDelta = 0;
		client.baseIndex = cameraX * 632666859;
		client.cameraYDelta = 0;
		client.cameraYawStart = -1730097701 * cameraY;
		client.cameraYawEnd = cameraZ * -838243143;
		client.targetPlane = -661003371;
		client.nextIndex = cameraPitch * -1078831655;
		GameState.sharedCounter = -2078354226;
		// Smoothing is refreshed only after every client camera field above has been written, and
		// cameraChanged is raised last.
		ServerConnection.updateCameraSmoothing((byte) 1);
		client.cameraChanged = true;
	}

	@Override
	public void onTick(int i) {
		SceneLoader.cameraTracks[1662094627 * primaryIndex].activate(0, 430695346);
		SceneLoader.cameraTracks[-25125197 * secondaryIndex].activate(1, 716927650);
		client.cameraXDelta = 0;
		client.baseIndex = cameraX * 632666859;
		client.cameraYDelta = 0;
		client.cameraYawStart = -1730097701 * cameraY;
		client.cameraYawEnd = cameraZ * -838243143;
		client.targetPlane = -661003371;
		client.nextIndex = cameraPitch * -1078831655;
		GameState.sharedCounter = -2078354226;
		ServerConnection.updateCameraSmoothing((byte) 1);
		client.cameraChanged = true;
	}

	CameraEffect(RS2Buffer buffer) {
		super(buffer);
		// Read order must match the stream: primary track, secondary track, cameraX, cameraPitch,
		// cameraY, cameraZ. Each is an unsigned short from 0 to 65535.
		primaryIndex = 1309084299 * buffer.readUnsignedShort(-937710807);
		secondaryIndex = 819806331 * buffer.readUnsignedShort(-937710807);
		cameraX = buffer.readUnsignedShort(-937710807) * -1727163193;
		cameraPitch = buffer.readUnsignedShort(-937710807) * -1878499703;
		cameraY = buffer.readUnsignedShort(-937710807) * -1631946439;
		cameraZ = buffer.readUnsignedShort(-937710807) * -1986903201;
	}

	@Override
	public void onStart() {
		SceneLoader.cameraTracks[1662094627 * primaryIndex].activate(0, 1074362529);
		SceneLoader.cameraTracks[-25125197 * secondaryIndex].activate(1, 512499142);
		client.cameraXDelta = 0;
		client.baseIndex = cameraX * 632666859;
		client.cameraYDelta = 0;
		client.cameraYawStart = -1730097701 * cameraY;
		client.cameraYawEnd = cameraZ * -838243143;
		client.targetPlane = -661003371;
		client.nextIndex = cameraPitch * -1078831655;
		GameState.sharedCounter = -2078354226;
		ServerConnection.updateCameraSmoothing((byte) 1);
		client.cameraChanged = true;
	}

	static final void routeComponent(ScriptState state, int i) {
		MapCursor cursor;
		// state.useSecondary chooses which cursor supplies the component and group.
		if (state.useSecondary) cursor = state.mapCursorB;
		else cursor = state.mapCursorA;
		// Both values come from the same cursor, so the component and group handed on always
		// belong together.
		ObjectDefinition component = cursor.definition;
		WidgetGroup group = cursor.group;
		ComponentHandler.handle(component, group, state, 2076532581);
	}
}
