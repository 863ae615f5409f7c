/**
 * Holds the cache index that the loader's sixteenth archive step waits on.
 */
public class SixteenthArchiveHolder {
   static CacheIndex index;
}
