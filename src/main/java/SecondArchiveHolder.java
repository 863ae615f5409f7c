/**
 * Holds the cache index that the loader's second archive step waits on.
 */
public class SecondArchiveHolder {
   static CacheIndex index;
}
