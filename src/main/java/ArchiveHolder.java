/**
 * The cache index the button sprites are read from.
 */
public final class ArchiveHolder {
   public static CacheIndex cacheIndex;
}
