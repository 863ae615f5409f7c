/**
 * Holds the cache index that the loader's ninth archive step waits on.
 */
public class NinthArchiveHolder {
   static CacheIndex index;
}
