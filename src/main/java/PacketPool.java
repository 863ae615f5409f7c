/**
 * Hands out outgoing packet objects from the pool kept in OutgoingPacket (the most recently
 * released one first, or a new one when the pool is empty).
 */
public final class PacketPool {
   /** A packet from the pool; same as OutgoingPacket.takeFromPool. */
   static OutgoingPacket acquire(byte unused) {
      return OutgoingPacket.takeFromPool();
   }
}
