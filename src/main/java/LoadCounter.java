/**
 * How far the player-position load has come, kept encoded (times 451276373).
 */
public final class LoadCounter {
   public static int loadCount;
   /** Cache index 29, whose checksum the login sends. */
   public static CacheIndex archive29;
}
