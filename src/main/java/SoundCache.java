/**
 * The sound cache that the cache reset (MenuActionDispatcher.resetAllCaches) empties.
 */
public class SoundCache {
    static final ObjectCache cache = new ObjectCache(64);

    static void clearAll(int unused) {
        synchronized (cache) {
            cache.clearAll();
        }
    }
}
