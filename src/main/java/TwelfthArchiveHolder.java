/**
 * Holds the cache index that the loader's twelfth archive step waits on.
 */
public class TwelfthArchiveHolder {
   static CacheIndex index;
}
