/**
 * Holds the cache index that the loader's fifteenth archive step waits on.
 */
public class FifteenthArchiveHolder {
   static CacheIndex index;
}
