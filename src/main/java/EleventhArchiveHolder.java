/**
 * Holds the cache index that the loader's eleventh archive step waits on.
 */
public class EleventhArchiveHolder {
   static CacheIndex index;
}
