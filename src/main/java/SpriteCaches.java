/**
 * The sprite cache that the cache reset (MenuActionDispatcher.resetAllCaches) empties.
 */
public class SpriteCaches {
    static final SpriteCaches sprites = new SpriteCaches();
    final ObjectCache cache = new ObjectCache(64);

    void reset(short unused) {
        synchronized (this.cache) {
            this.cache.clearAll();
        }
    }
}
