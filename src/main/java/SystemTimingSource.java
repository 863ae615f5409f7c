/**
 * Paces a loop against System.nanoTime using the same scheme as the native timer. The tick methods
 * advance the nextTime deadline by an interval and count ticks. pollDelay and pollElapsed add a
 * smoothed step to baseTime and return the remaining gap. The reset methods clear lastNanos and
 * raise baseTime to the deadline. Unlike the native timer, its constructor has no check that
 * throws, and resetBase skips the baseTime move when its argument is 1 or more. It also holds
 * runLinkedComponent, a static script helper that uses none of the timer state.
 */
public class SystemTimingSource extends TimingSource {
	long lastNanos = 0L;

	long[] samples = new long[10];

	/**
	 * Divisor for the averages; it starts at the same constant that is added when the read-back
	 * count is below 1.
	 */
	int sampleCount = 1921340449;

	long baseTime = 0L;

	int sampleIndex = 0;

	long nextTime = 0L;

	@Override
	long getTimeBase() {
		return baseTime * 367470974173729295L;
	}

	/**
	 * Measures the step since the last call and keeps it in the ten-slot ring only when it lies
	 * strictly inside ±5,000,000,000, then returns the mean of the counted samples; lastNanos is
	 * replaced even when the step is dropped.
	 */
	long averageSampleDelta() {
		long now = System.nanoTime();
		long delta = now - lastNanos * -6329400933742530841L;
		lastNanos = now * -5224681776989141801L;

		if (delta > -5000000000L && delta < 5000000000L) {
			samples[sampleIndex * -1818805573] = delta;
			sampleIndex = (-1818805573 * sampleIndex + 1) % 10 * 1724054131;

			if (sampleCount * -494981151 < 1) {
				sampleCount += 1921340449;
			}
		}

		long total = 0L;

		for (int i = 1; i <= sampleCount * -494981151; i++) {
			// The index walks backward with wrap-around: a read-back index of 0 and i = 1 gives (0
			// - 1 + 10) % 10 = 9.
			total += samples[(sampleIndex * -1818805573 - i + 10) % 10];
		}

		return total / (sampleCount * -494981151);
	}

	@Override
	int advanceSlow(long interval) {
		int ticks;

		// Deadline ahead: report exactly one tick, adjust lastNanos, set baseTime from nextTime
		// and move the deadline one interval on.
		if (353994488569177847L * nextTime > baseTime * 367470974173729295L) {
			lastNanos += 125745309370881393L * nextTime - 4124864466336491161L * baseTime;
			baseTime += 1L * (nextTime * -5154899882245708647L - baseTime * 1L);
			nextTime += interval * -835234682810664249L;

			ticks = 1;
			return ticks;
		} else {
			ticks = 0;

			// Deadline behind: count intervals until the deadline passes baseTime, capped at ten,
			// so the result is 1 to 10; any lag left after that is dropped by re-setting nextTime
			// from baseTime.
			do {
				++ticks;
				nextTime += interval * -835234682810664249L;
			} while (ticks < 10 && nextTime * 353994488569177847L < 367470974173729295L * baseTime);

			if (353994488569177847L * nextTime < 367470974173729295L * baseTime) {
				nextTime = 5952003062667374505L * baseTime;
			}

			return ticks;
		}
	}

	/**
	 * Identical to advanceSlow, as are advanceTiming and stepPhase.
	 */
	@Override
	int stepSync(long interval) {
		int ticks;

		if (353994488569177847L * nextTime > baseTime * 367470974173729295L) {
			lastNanos += 125745309370881393L * nextTime - 4124864466336491161L * baseTime;
			baseTime += 1L * (nextTime * -5154899882245708647L - baseTime * 1L);
			nextTime += interval * -835234682810664249L;

			ticks = 1;
			return ticks;
		} else {
			ticks = 0;

			do {
				++ticks;
				nextTime += interval * -835234682810664249L;
			} while (ticks < 10 && nextTime * 353994488569177847L < 367470974173729295L * baseTime);

			if (353994488569177847L * nextTime < 367470974173729295L * baseTime) {
				nextTime = 5952003062667374505L * baseTime;
			}

			return ticks;
		}
	}

	@Override
	long getTimeValue(int dummy) {
		return baseTime * 367470974173729295L;
	}

	/**
	 * Used by pollDelay and pollElapsed. averageSampleDelta and averageSampleDeltaC do the same
	 * work on the same ring, so a call from any of them adds a sample.
	 */
	long averageSampleDeltaB(int dummy) {
		long now = System.nanoTime();
		long delta = now - lastNanos * -6329400933742530841L;
		lastNanos = now * -5224681776989141801L;

		if (delta > -5000000000L && delta < 5000000000L) {
			samples[sampleIndex * -1818805573] = delta;
			sampleIndex = (-1818805573 * sampleIndex + 1) % 10 * 1724054131;

			if (sampleCount * -494981151 < 1) {
				sampleCount += 1921340449;
			}
		}

		long total = 0L;

		for (int i = 1; i <= sampleCount * -494981151; i++) {
			total += samples[(sampleIndex * -1818805573 - i + 10) % 10];
		}

		return total / (sampleCount * -494981151);
	}

	@Override
	void resetClock() {
		lastNanos = 0L;

		if (nextTime * 353994488569177847L > 367470974173729295L * baseTime) {
			baseTime += 1L * (nextTime * -5154899882245708647L - 1L * baseTime);
		}
	}

	@Override
	long pollElapsed(byte dummy) {
		// Folds the smoothed step into baseTime, then returns the gap to nextTime divided by
		// 1,000,000, or 0 when the deadline is not ahead; a gap of 2,500,000 yields 2 after
		// integer division.
		baseTime += averageSampleDeltaB(-1927348192) * -2567998049175053073L;

		return nextTime * 353994488569177847L > 367470974173729295L * baseTime ? (353994488569177847L * nextTime - baseTime * 367470974173729295L) / 1000000L : 0L;
	}

	@Override
	void resetPhase() {
		lastNanos = 0L;

		if (nextTime * 353994488569177847L > 367470974173729295L * baseTime) {
			baseTime += 1L * (nextTime * -5154899882245708647L - 1L * baseTime);
		}
	}

	SystemTimingSource() {
		// baseTime and nextTime come from two separate nanoTime reads, so they can differ by the
		// time that passes between the reads.
		baseTime = System.nanoTime() * -2567998049175053073L;
		nextTime = System.nanoTime() * -835234682810664249L;
	}

	@Override
	long pollDelay() {
		baseTime += averageSampleDeltaB(-1668160519) * -2567998049175053073L;

		return nextTime * 353994488569177847L > 367470974173729295L * baseTime ? (353994488569177847L * nextTime - baseTime * 367470974173729295L) / 1000000L : 0L;
	}

	@Override
	int advanceTiming(long interval) {
		int ticks;

		if (nextTime * 353994488569177847L > baseTime * 367470974173729295L) {
			lastNanos += 125745309370881393L * nextTime - 4124864466336491161L * baseTime;
			baseTime += 1L * (nextTime * -5154899882245708647L - baseTime * 1L);
			nextTime += interval * -835234682810664249L;

			ticks = 1;
			return ticks;
		} else {
			ticks = 0;

			do {
				++ticks;
				nextTime += interval * -835234682810664249L;
			} while (ticks < 10 && nextTime * 353994488569177847L < 367470974173729295L * baseTime);

			if (353994488569177847L * nextTime < 367470974173729295L * baseTime) {
				nextTime = 5952003062667374505L * baseTime;
			}

			return ticks;
		}
	}

	@Override
	int stepPhase(long interval) {
		int ticks;

		if (nextTime * 353994488569177847L > baseTime * 367470974173729295L) {
			lastNanos += 125745309370881393L * nextTime - 4124864466336491161L * baseTime;
			baseTime += 1L * (nextTime * -5154899882245708647L - baseTime * 1L);
			nextTime += interval * -835234682810664249L;

			ticks = 1;
			return ticks;
		} else {
			ticks = 0;

			do {
				++ticks;
				nextTime += interval * -835234682810664249L;
			} while (ticks < 10 && nextTime * 353994488569177847L < baseTime * 367470974173729295L);

			if (353994488569177847L * nextTime < 367470974173729295L * baseTime) {
				nextTime = 5952003062667374505L * baseTime;
			}

			return ticks;
		}
	}

	@Override
	void resetBase(byte dummy) {
		lastNanos = 0L;

		if (nextTime * 353994488569177847L > 367470974173729295L * baseTime) {
			// A dummy of 1 or more returns before baseTime moves, but lastNanos has already been
			// cleared.
			if (dummy >= 1) {
				return;
			}

			baseTime += 1L * (nextTime * -5154899882245708647L - 1L * baseTime);
		}
	}

	/**
	 * Same as resetClock; resetPhase and clearClock match it too.
	 */
	@Override
	void syncReset() {
		lastNanos = 0L;

		if (nextTime * 353994488569177847L > 367470974173729295L * baseTime) {
			baseTime += 1L * (nextTime * -5154899882245708647L - 1L * baseTime);
		}
	}

	@Override
	long getBaseTime() {
		return baseTime * 367470974173729295L;
	}

	@Override
	void clearClock() {
		lastNanos = 0L;

		if (nextTime * 353994488569177847L > 367470974173729295L * baseTime) {
			baseTime += 1L * (nextTime * -5154899882245708647L - 1L * baseTime);
		}
	}

	long averageSampleDeltaC() {
		long now = System.nanoTime();
		long delta = now - lastNanos * -6329400933742530841L;
		lastNanos = now * -5224681776989141801L;

		if (delta > -5000000000L && delta < 5000000000L) {
			samples[sampleIndex * -1818805573] = delta;
			sampleIndex = (-1818805573 * sampleIndex + 1) % 10 * 1724054131;

			if (sampleCount * -494981151 < 1) {
				sampleCount += 1921340449;
			}
		}

		long total = 0L;

		for (int i = 1; i <= sampleCount * -494981151; i++) {
			total += samples[(sampleIndex * -1818805573 - i + 10) % 10];
		}

		return total / (sampleCount * -494981151);
	}

	final static void runLinkedComponent(ScriptState state, byte dummy) {
		// Picks the secondary cursor when useSecondary is set and passes its definition, with the
		// state, to ResourceLoader.setModelFrameValue.
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition definition = cursor.definition;
		ResourceLoader.setModelFrameValue(definition, state, -1560831752);
	}
}
