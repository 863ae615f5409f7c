/**
 * How many messages have arrived, kept times -1071233735.
 */
public final class MessageTracker {
   public static int messageCount;
}
