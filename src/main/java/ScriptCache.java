/**
 * The client script cache that the cache reset (MenuActionDispatcher.resetAllCaches) empties.
 */
public class ScriptCache {
    static final ObjectCache cache = new ObjectCache(64);

    static void clear(short unused) {
        synchronized (cache) {
            cache.clearAll();
        }
    }
}
