/**
 * Holds the cache index that the loader's tenth archive step waits on.
 */
public class TenthArchiveHolder {
   static CacheIndex index;
}
