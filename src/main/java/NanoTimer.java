public class NanoTimer {

	static CacheIndex cacheIndex;

	public static ClockHandler clockHandler;

	/**
	 * nanoTime values are only meaningful as differences within one running JVM.
	 */
	public long getNanoTime() {
		return System.nanoTime();
	}

	public long getElapsedNanos(int unused) {
		return System.nanoTime();
	}

	public NanoTimer() {
		System.nanoTime();
	}

	/**
	 * Builds the minimap image of that plane (MinimapRenderer.buildMinimapImage): false while the
	 * toolkit or a visible tile is not ready, so the caller tries again later.
	 */
	static boolean isLayerReady(GraphicsContext toolkit, int plane, short dummy) {
		return MinimapRenderer.buildMinimapImage(toolkit, plane, dummy);
	}
}
