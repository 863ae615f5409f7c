// wraps an int (stored scrambled by a multiplier) extending Node
public class IntVar extends Node {
   public int integer;

   public IntVar(int value) {
      // Int multiplication wraps on overflow, so the field holds the product mod 2^32. The
      // multiplier is odd, so the original value comes back by multiplying with its inverse mod
      // 2^32, not by dividing.
      this.integer = value * -1539119731;
   }

   // creates a PacketHolder with buffer capacity 5000 (cipher null, packet length 0)
   public static OutgoingPacket createPacketHolder(int unusedArg) {
      OutgoingPacket holder = PacketPool.acquire((byte) -96);
      // Cipher and length are set here whatever state acquire returns the holder in.
      holder.opcode = null;
      holder.packetLength = 0;
      // A new buffer is made on every call, so no two holders made here share one.
      holder.buffer = new PacketBuffer(5000);
      return holder;
   }

   // looks up a PacketPosition via DisplayMode2.getOrCreate(4, id), prepares it,
   // and stores the (scrambled) offsets x/y/z
   static void setPacketPosition(int id, int x, int y, int z, byte unusedArg) {
      KeyedNode position = DisplayMode2.getOrCreate(4, id);
      // prepare runs before the offsets are written.
      position.prepare((byte) -4);
      // Each axis uses a different factor, so a value from one field cannot be copied into another
      // as is. Each product also wraps on overflow.
      position.value = x * -1655449005;
      position.secondValue = y * 1329717343;
      position.thirdValue = 1180605109 * z;
   }

   // the widget media update (head or item model of a component): the same keyed update
   static void setWidgetMedia(int id, int type, int modelId, int extra, byte unusedArg) {
      setPacketPosition(id, type, modelId, extra, unusedArg);
   }
}
