/**
 * Builds and sends the settings packet; the constructor additionally clamps modeByte to 255 before
 * passing everything to the base class. send and sendNow write the same fields in the same order:
 * the mode byte, a flags byte, then intValue, byteValue, fourthValue, secondValue, shortValue and
 * firstValue in the buffer's mixed encodings.
 */
public class SettingsPacketImpl extends SettingsPacket implements SettingsSender {
	SettingsPacketImpl(int firstValue, int secondValue, int shortValue, int fourthValue, int byteValue, int intValue, boolean flagOne, boolean flagTwo, int modeByte) {
		super(firstValue, secondValue, shortValue > 65535?65535:shortValue, fourthValue, byteValue > 255?255:byteValue, intValue, flagOne, flagTwo, modeByte > 255?255:modeByte);
	}

	@Override
	public void send(int dummy) {
		OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.settingsOpcode, client.connection.isaacCipher, (byte)1);
		packet.buffer.writeByte(this.modeByte * 1385350543, -765864773);
		// flagTwo alone gives flags 2, flagOne alone gives 1, and both give 3.
		int flags = 0;
		if(this.flagTwo) {
			flags |= 2;
		}

		if(this.flagOne) {
			flags |= 1;
		}

		packet.buffer.writeByte(flags, -765864773);
		packet.buffer.writeShortA(this.intValue * -143239267, -204756865);
		packet.buffer.writeByteC(this.byteValue * 1699803675, 1950513129);
		packet.buffer.writeShortA(this.fourthValue * 437037803, -517572749);
		packet.buffer.writeInt1(this.secondValue * -173043521, 1701304648);
		packet.buffer.writeLEShort(this.shortValue * -772202955, (byte)1);
		packet.buffer.writeInt1(this.firstValue * 330287985, 888635510);
		client.connection.sendPacket(packet, (byte)97);
	}

	@Override
	public void sendNow() {
		OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.settingsOpcode, client.connection.isaacCipher, (byte)1);
		packet.buffer.writeByte(this.modeByte * 1385350543, -765864773);
		int flags = 0;
		if(this.flagTwo) {
			flags |= 2;
		}

		if(this.flagOne) {
			flags |= 1;
		}

		packet.buffer.writeByte(flags, -765864773);
		packet.buffer.writeShortA(this.intValue * -143239267, -1991448535);
		packet.buffer.writeByteC(this.byteValue * 1699803675, 1449760646);
		packet.buffer.writeShortA(this.fourthValue * 437037803, -463725407);
		packet.buffer.writeInt1(this.secondValue * -173043521, 909524708);
		packet.buffer.writeLEShort(this.shortValue * -772202955, (byte)1);
		packet.buffer.writeInt1(this.firstValue * 330287985, 701363222);
		client.connection.sendPacket(packet, (byte)-104);
	}
}
