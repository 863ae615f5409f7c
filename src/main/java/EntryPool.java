/**
 * Hands out the render requests that a scene entity's draw returns (PooledEntry.obtain).
 */
public final class EntryPool {

	/** A render request; pooled says whether it goes back to the pool once drawn. */
	public static PooledEntry obtain(boolean pooled, byte dummy) {
		return PooledEntry.obtain(pooled);
	}
}
