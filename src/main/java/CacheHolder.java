/**
 * The cache that EntityRenderer.clearCache empties; the tree shows no other use of it.
 */
public class CacheHolder {
	static final ObjectCache cache = new ObjectCache(64);
}
