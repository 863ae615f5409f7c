package belrebex.nanotime;

/**
 * Stand-in for the maker's native high-resolution timer library (belrebex nanotime): the same
 * calls, backed by System.nanoTime, which gives the same monotonic nanosecond clock.
 */
public final class QueryPerformanceCounter {

	private static boolean started;

	private QueryPerformanceCounter() {
	}

	public static synchronized void init() {
		started = true;
	}

	public static synchronized void quit() {
		started = false;
	}

	/** Nanoseconds from an arbitrary fixed origin. */
	public static long nanoTime() {
		if (!started) {
			throw new IllegalStateException("QueryPerformanceCounter not initialised");
		}
		return System.nanoTime();
	}
}
