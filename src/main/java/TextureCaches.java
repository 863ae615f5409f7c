/**
 * The texture cache that the cache reset (MenuActionDispatcher.resetAllCaches) empties.
 */
public class TextureCaches {
    static final TextureCaches textures = new TextureCaches();
    final ObjectCache cache = new ObjectCache(64);

    void reset(int unused) {
        synchronized (this.cache) {
            this.cache.clearAll();
        }
    }
}
