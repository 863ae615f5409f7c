/**
 * Holds the cache index that the loader's third archive step waits on.
 */
public class ThirdArchiveHolder {
   static CacheIndex index;
}
