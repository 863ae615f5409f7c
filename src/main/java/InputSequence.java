/**
 * The sequence number of the last input event, kept encoded (read times 1727407239).
 */
public final class InputSequence {
   public static int sequence;
}
