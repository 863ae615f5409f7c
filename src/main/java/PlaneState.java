/**
 * A plane counter, kept encoded (read times -469541511).
 */
public final class PlaneState {
   public static int sharedCounter;
}
