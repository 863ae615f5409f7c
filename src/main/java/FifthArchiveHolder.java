/**
 * Holds the cache index that the loader's fifth archive step waits on.
 */
public class FifthArchiveHolder {
   static CacheIndex index;
}
