/**
 * Holds the cache index that the loader's seventeenth archive step waits on.
 */
public class SeventeenthArchiveHolder {
   static CacheIndex index;
}
