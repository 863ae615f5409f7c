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
}
