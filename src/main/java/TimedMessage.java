/**
 * A friend's change of status waiting in client.timedEvents: the friend list packet queues it
 * when a friend goes online (the message type is the world, above 0) or offline (0); after five
 * seconds the game tick reports it in chat (the online notice for a message type above 0, the
 * offline one for 0; a negative type is dropped silently) and unlinks it.
 */
public class TimedMessage extends Node {
   /** When the change happened, in seconds; stored multiplied by 993674369 (read with -436601983). */
   int timestamp;
   /** Above 0 for a login, 0 for a logout, negative for no message. */
   int messageType;
   /** The friend's name, put before the suffix. */
   String sender;

   /** Stamped with the time it arrives (client seconds). */
   TimedMessage(String sender, int messageType) {
      this.sender = sender;
      this.messageType = messageType;
      this.timestamp = (int) (SystemClock.getAdjustedTime(0) / 1000L) * 993674369;
   }
}
