/**
 * The font cache that the cache reset (MenuActionDispatcher.resetAllCaches) empties.
 */
public class FontCache {
    static final ObjectCache cache = new ObjectCache(64);

    static void clear(byte unused) {
        synchronized (cache) {
            cache.clearAll();
        }
    }
}
