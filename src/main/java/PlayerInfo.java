/**
 * The player information packet: the players' movement and their update blocks.
 */
public class PlayerInfo {

   /**
    * Decodes the packet, which must be read exactly to its size (SmoothingType.readAndVerifyPacket).
    */
   static void update(PacketBuffer buffer, int size, int unused) {
      SmoothingType.readAndVerifyPacket(buffer, size, unused);
   }
}
