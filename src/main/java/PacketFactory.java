/**
 * Builds outgoing packets (the same as WorldRenderer.createOutgoingPacket) and hands out the
 * packet context they are sent on.
 */
public class PacketFactory {

   static OutgoingPacket createOutgoingPacket(OutgoingOpcode opcode, ISAACCipher cipher, byte unused) {
      return WorldRenderer.createOutgoingPacket(opcode, cipher, unused);
   }

   static OutgoingPacket createPacket(OutgoingOpcode opcode, ISAACCipher cipher, byte unused) {
      return WorldRenderer.createOutgoingPacket(opcode, cipher, unused);
   }

   static PacketContext acquirePacketContext(int unused) {
      return ConnectionManager.getPacketContext(unused);
   }

   /**
    * A packet for the login server: no opcode and no cipher, with room for the login block.
    */
   static OutgoingPacket createLoginPacket(int unused) {
      OutgoingPacket packet = OutgoingPacket.takeFromPool();
      packet.opcode = null;
      packet.packetLength = 0;
      packet.buffer = new PacketBuffer(5000);
      packet.fillCount = 0;
      return packet;
   }
}
