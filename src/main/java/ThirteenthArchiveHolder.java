/**
 * Holds the cache index that the loader's thirteenth archive step waits on.
 */
public class ThirteenthArchiveHolder {
   static CacheIndex index;
}
