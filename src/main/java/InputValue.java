/**
 * The value of the last input event, kept encoded (read times 1799605509).
 */
public final class InputValue {
   public static int lastValue;
}
