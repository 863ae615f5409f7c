/**
 * Holds the cache index whose "details" group the loader waits on.
 */
public class DetailsArchiveHolder {
   static CacheIndex index;
}
