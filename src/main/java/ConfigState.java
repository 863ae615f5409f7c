/**
 * The version of the config cache (times 270390591).
 */
public final class ConfigState {
   public static int cacheVersion;
}
