/**
 * A coordinate counter, kept encoded (read times -605661931).
 */
public final class CoordinateState {
   public static int counterB;
}
