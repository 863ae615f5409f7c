/**
 * The font image cache (ClientState.fontImageCache) that the cache reset
 * (MenuActionDispatcher.resetAllCaches) empties.
 */
public class FontImageCache {
    final ObjectCache cache = new ObjectCache(64);

    void clearAll(short unused) {
        synchronized (this.cache) {
            this.cache.clearAll();
        }
    }
}
