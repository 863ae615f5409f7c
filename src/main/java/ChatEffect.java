/**
 * Shows a text message in the world at a fixed tile. The constructor reads the coordinates, text,
 * colour and duration. onStart, onTick and onEnd each pass these to ClientState.showWorldText,
 * together with the current plane and the value ObjectListManager.getTileFlags gives for that tile
 * on that plane.
 */
public class ChatEffect extends ScriptEffect {
	int baseY;
	int messageColour;
	String messageText;
	int baseX;
	int messageDuration;
	static int messageCount = 0;

	@Override
	public void onTick(int i) {
		// The plane is read from RenderFactory2 on every call, not stored at decode time, so the
		// text goes to whichever plane is current.
		ClientState.showWorldText(-117136075 * RenderFactory2.currentPlane, baseX * -805761679, 293995079 * baseY, ObjectListManager.getTileFlags(-805761679 * baseX, 293995079 * baseY, -117136075 * RenderFactory2.currentPlane, (byte) -121), messageDuration * -607994159, -1491121181 * messageColour, messageText, -1421445973);
	}

	@Override
	public void onStart() {
		ClientState.showWorldText(-117136075 * RenderFactory2.currentPlane, baseX * -805761679, 293995079 * baseY, ObjectListManager.getTileFlags(-805761679 * baseX, 293995079 * baseY, -117136075 * RenderFactory2.currentPlane, (byte) -68), messageDuration * -607994159, -1491121181 * messageColour, messageText, -1822181446);
	}

	ChatEffect(RS2Buffer buffer) {
		super(buffer);
		// Stream order: x and y as unsigned shorts, a string, a 4-byte colour, then the duration
		// as an unsigned short.
		baseX = -17820783 * buffer.readUnsignedShort(-937710807);
		baseY = 531826551 * buffer.readUnsignedShort(-937710807);
		messageText = buffer.readString((byte) 64);
		messageColour = -1612426805 * buffer.readInt_(-189824605);
		messageDuration = -1083942351 * buffer.readUnsignedShort(-937710807);
	}

	@Override
	public void onEnd() {
		ClientState.showWorldText(-117136075 * RenderFactory2.currentPlane, baseX * -805761679, 293995079 * baseY, ObjectListManager.getTileFlags(-805761679 * baseX, 293995079 * baseY, -117136075 * RenderFactory2.currentPlane, (byte) -113), messageDuration * -607994159, -1491121181 * messageColour, messageText, -1463369287);
	}
}
