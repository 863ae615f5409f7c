/**
 * Holds the cache index that the loader's sixth archive step waits on.
 */
public class SixthArchiveHolder {
   static CacheIndex index;
}
