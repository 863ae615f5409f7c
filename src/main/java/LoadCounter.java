/**
 * How far the player-position load has come, kept encoded (times 451276373).
 */
public final class LoadCounter {
   public static int loadCount;
}
