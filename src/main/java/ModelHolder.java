/**
 * The model cache that the cache reset (MenuActionDispatcher.resetAllCaches) empties.
 */
public class ModelHolder {
    static final ModelHolder models = new ModelHolder();
    final ObjectCache cache = new ObjectCache(64);

    void clearEntries(byte unused) {
        synchronized (this.cache) {
            this.cache.clearAll();
        }
    }
}
