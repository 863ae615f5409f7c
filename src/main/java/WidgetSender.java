/**
 * Sends a WIDGET_ACTION packet carrying one short, kept scaled in shortValue and multiplied by a
 * second constant when written with writeShortA; sendPrimary and sendDefault build the same packet
 * and differ only in the byte given to sendPacket.
 */
public class WidgetSender implements ActionSender {

	int shortValue;
	public static BitmapFont font;
	
	WidgetSender(int value) {
		this.shortValue = value * 519043555;
	}

	@Override
	public void sendPrimary(int i) {
		OutgoingPacket action = WorldRenderer.createOutgoingPacket(OutgoingOpcode.WIDGET_ACTION,client.connection.cipher, (byte) 1);
		action.buffer.writeShortA(1669534667 * shortValue, -594177384);
		client.connection.sendPacket(action, (byte) 64); 
	}

	@Override
	public void sendDefault() {
		OutgoingPacket action = WorldRenderer.createOutgoingPacket(OutgoingOpcode.WIDGET_ACTION,client.connection.cipher, (byte) 1);
		action.buffer.writeShortA(1669534667 * shortValue, -594177384);
		client.connection.sendPacket(action, (byte) 7);
	}
	  /**
	   * Pushes clientMode.type, growing the stack by one.
	   */
	  final static void pushClientByte(ScriptState script, int dummy) {
		    script.intStack[(script.stackPointer += 98312473) * -937710807 - 1] = script.clientMode.type;
		  }
	public static void setActiveMode(Huffman mode, int dummy) {
		BufferStringUtils.codec = mode;
	}

}
