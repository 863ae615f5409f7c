/**
 * Count of cache indexes seen since the last reset.
 */
public class CacheIndexTracker {
   static int cachedIndex;
}
