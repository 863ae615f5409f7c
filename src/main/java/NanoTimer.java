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
}
