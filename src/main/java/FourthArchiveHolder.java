/**
 * Holds the cache index that the loader's fourth archive step waits on.
 */
public class FourthArchiveHolder {
   static CacheIndex index;
}
