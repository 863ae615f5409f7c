/**
 * Wraps an int as an Identifiable; the constructor stores it times one constant, and getValue and
 * getIndex both return the field times another. Shared instances built from 0 and 1 back the
 * aliases, beside unrelated static helpers and cache index slots.
 */
public class OptionFlag implements Identifiable {
	
	int value;
	static OptionFlag ZERO = new OptionFlag(0);
	public static OptionFlag ONE = new OptionFlag(1);
	public static CacheIndex cacheIndex;

	@Override
	public int getValue(byte dummy) {
		return this.value * -666862639;
	}

	OptionFlag(int value) {
		this.value = -1894793935 * value;
	}

	@Override
	public int getIndex() {
		return this.value * -666862639;
	}


	  final static void pushClientFlag(ScriptState script, int dummy)
	  {
	    script.intStack[(script.stackPointer += 98312473 * 1 ) * -937710807 - 1] = client.pendingWidgetId * 1231941283;
	  }

	/**
	 * Clears the shared calendar before setting it, so no field from an earlier call leaks into
	 * this result; the clear, set and read must not interleave with another caller.
	 */
	public static long toEpochMillis(int second, int minute, int hour, int day, int month, int year, int dummy) {
		DateUtils.calendar.clear();
		DateUtils.calendar.set(year, month, day, hour, minute, second);
		return DateUtils.calendar.getTime().getTime();
	}

	public static void resetState(int dummy) {
		ClientState.reset();
	}

	/** No flag (value 0), and flag A (value 1). */
	public static OptionFlag NONE = ZERO;
	/**
	 * Must stay below ZERO and ONE: static fields initialize in textual order, so moving these
	 * aliases above them would leave them null.
	 */
	public static OptionFlag FLAG_A = ONE;
	/** Cache indexes the loaders open and the loading screen waits on. */
	public static CacheIndex optionFlagIndex;
	public static CacheIndex soundIndex;
}
