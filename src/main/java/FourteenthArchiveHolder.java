/**
 * Holds the cache index that the loader's fourteenth archive step waits on.
 */
public class FourteenthArchiveHolder {
   static CacheIndex index;
}
