/*
 * Paces a loop against the native performance counter. advanceSlow and its copies move the
 * nextTime deadline forward by an interval and return how many ticks passed. pollDelay and
 * pollElapsed fold a smoothed counter step into baseTime and return how long remains until
 * nextTime. The reset methods clear lastNanos and raise baseTime to the deadline. All of them
 * share baseTime, nextTime, lastNanos and the ten-slot samples ring, and each field is read and
 * written through fixed multipliers that must stay matched between methods.
 */
import belrebex.nanotime.QueryPerformanceCounter;

/**
 * Timer backed by the belrebex QueryPerformanceCounter binding. Loading fails, or the constructor
 * throws, when the counter is unusable. The TimingSource factories catch either case and fall
 * back.
 */
public class NativeTimingSource extends TimingSource {
	long nextTime = 0L;

	/**
	 * Divisor for the averages; it starts at the same constant that sampleDelta adds when the
	 * read-back count is below 1.
	 */
	int sampleCount = 1562633479;

	long lastNanos = 0L;

	int sampleIndex = 0;

	long baseTime = 0L;

	/**
	 * Ring of recent counter steps; sampleIndex selects the slot that is written next.
	 */
	long[] samples = new long[10];

	@Override
	int advanceSlow(long interval) {
		int ticks;

		// When the deadline is still ahead, exactly one tick is reported: lastNanos is adjusted
		// from nextTime and baseTime, baseTime is set from nextTime, and the deadline moves on by
		// one interval.
		if (nextTime * -3746115226844285029L > 8584974881357087221L * baseTime) {
			lastNanos += -3546795781861368333L * nextTime - -3124240993067225059L * baseTime;
			baseTime += 1L * (nextTime * 6269132808919533903L - baseTime * 1L);
			nextTime += interval * 5312907075368965779L;

			ticks = 1;
			return ticks;
		} else {
			ticks = 0;

			// Otherwise the deadline is behind, so one interval is added per tick until it passes
			// baseTime or ten ticks are counted; the do-while runs at least once, so the result is
			// 1 to 10.
			do {
				++ticks;
				nextTime += interval * 5312907075368965779L;
			} while (ticks < 10 && nextTime * -3746115226844285029L < baseTime * 8584974881357087221L);

			// If ten intervals still did not catch up, nextTime is re-set from baseTime, so the
			// remaining lag is dropped rather than carried into later calls.
			if (nextTime * -3746115226844285029L < baseTime * 8584974881357087221L) {
				nextTime = -7759027658576351825L * baseTime;
			}

			return ticks;
		}
	}

	@Override
	void resetBase(byte dummy) {
		// Clearing lastNanos restarts the step measurement in sampleDelta; baseTime moves up to
		// the deadline only when the deadline is ahead.
		lastNanos = 0L;

		if (-3746115226844285029L * nextTime > 8584974881357087221L * baseTime) {
			baseTime += 1L * (6269132808919533903L * nextTime - 1L * baseTime);
		}
	}

	@Override
	long getBaseTime() {
		return baseTime * 8584974881357087221L;
	}

	NativeTimingSource() {
		baseTime = QueryPerformanceCounter.nanoTime() * -8609198209458560419L;
		nextTime = baseTime * -7759027658576351825L;

		// A zero reading means the native counter is unavailable
		if (0L == baseTime * 8584974881357087221L) {
			throw new RuntimeException();
		}
	}

	@Override
	long getTimeValue(int dummy) {
		return baseTime * 8584974881357087221L;
	}

	/**
	 * Identical to resetBase, as are resetClock, clearClock and syncReset.
	 */
	@Override
	void resetPhase() {
		lastNanos = 0L;

		if (-3746115226844285029L * nextTime > 8584974881357087221L * baseTime) {
			baseTime += 1L * (6269132808919533903L * nextTime - 1L * baseTime);
		}
	}

	@Override
	void resetClock() {
		lastNanos = 0L;

		if (-3746115226844285029L * nextTime > baseTime * 8584974881357087221L) {
			baseTime += 1L * (nextTime * 6269132808919533903L - baseTime * 1L);
		}
	}

	@Override
	void clearClock() {
		lastNanos = 0L;

		if (-3746115226844285029L * nextTime > baseTime * 8584974881357087221L) {
			baseTime += 1L * (nextTime * 6269132808919533903L - 1L * baseTime);
		}
	}

	/**
	 * Same tick logic as advanceSlow; stepSync and advanceTiming repeat it.
	 */
	@Override
	int stepPhase(long interval) {
		int ticks;

		if (nextTime * -3746115226844285029L > 8584974881357087221L * baseTime) {
			lastNanos += -3546795781861368333L * nextTime - -3124240993067225059L * baseTime;
			baseTime += 1L * (nextTime * 6269132808919533903L - baseTime * 1L);
			nextTime += interval * 5312907075368965779L;

			ticks = 1;
			return ticks;
		} else {
			ticks = 0;

			do {
				++ticks;
				nextTime += interval * 5312907075368965779L;
			} while (ticks < 10 && nextTime * -3746115226844285029L < baseTime * 8584974881357087221L);

			if (nextTime * -3746115226844285029L < baseTime * 8584974881357087221L) {
				nextTime = -7759027658576351825L * baseTime;
			}

			return ticks;
		}
	}

	@Override
	void syncReset() {
		lastNanos = 0L;

		if (nextTime * -3746115226844285029L > baseTime * 8584974881357087221L) {
			baseTime += 1L * (nextTime * 6269132808919533903L - 1L * baseTime);
		}
	}

	@Override
	long pollDelay() {
		// Adds the smoothed step to baseTime, then divides the remaining gap to nextTime by
		// 1,000,000: a gap of 16,000,000 gives 16, and a gap at or below zero gives 0.
		baseTime += sampleDelta(1572932566) * -8609198209458560419L;

		return nextTime * -3746115226844285029L > 8584974881357087221L * baseTime ? (nextTime * -3746115226844285029L - baseTime * 8584974881357087221L) / 1000000L : 0L;
	}

	/**
	 * Reads the counter and measures the step since lastNanos. The step is stored only if it lies
	 * strictly between -5,000,000,000 and 5,000,000,000, so a step of 6,000,000,000 is ignored
	 * while lastNanos is still replaced. The method returns the mean of the counted samples.
	 */
	long sampleDelta(int dummy) {
		long now = QueryPerformanceCounter.nanoTime();
		long delta = now - lastNanos * -6800682551990951495L;
		lastNanos = now * -8626822237309512567L;

		if (delta > -5000000000L && delta < 5000000000L) {
			samples[sampleIndex * -659139979] = delta;
			sampleIndex = (sampleIndex * -659139979 + 1) % 10 * -2052887075;

			if (sampleCount * -987465545 < 1) {
				sampleCount += 1562633479;
			}
		}

		long total = 0L;

		// Walks backward from the write slot with wrap-around: with a read-back index of 2 and i =
		// 3, (2 - 3 + 10) % 10 = 9.
		for (int i = 1; i <= sampleCount * -987465545; i++) {
			total += samples[(sampleIndex * -659139979 - i + 10) % 10];
		}

		return total / (sampleCount * -987465545);
	}

	@Override
	int stepSync(long interval) {
		int ticks;

		if (nextTime * -3746115226844285029L > 8584974881357087221L * baseTime) {
			lastNanos += -3546795781861368333L * nextTime - -3124240993067225059L * baseTime;
			baseTime += 1L * (nextTime * 6269132808919533903L - baseTime * 1L);
			nextTime += interval * 5312907075368965779L;

			ticks = 1;
			return ticks;
		} else {
			ticks = 0;

			do {
				++ticks;
				nextTime += interval * 5312907075368965779L;
			} while (ticks < 10 && nextTime * -3746115226844285029L < baseTime * 8584974881357087221L);

			if (nextTime * -3746115226844285029L < baseTime * 8584974881357087221L) {
				nextTime = -7759027658576351825L * baseTime;
			}

			return ticks;
		}
	}

	@Override
	int advanceTiming(long interval) {
		int ticks;

		if (nextTime * -3746115226844285029L > 8584974881357087221L * baseTime) {
			lastNanos += -3546795781861368333L * nextTime - -3124240993067225059L * baseTime;
			baseTime += 1L * (nextTime * 6269132808919533903L - baseTime * 1L);
			nextTime += interval * 5312907075368965779L;

			ticks = 1;
			return ticks;
		} else {
			ticks = 0;

			do {
				++ticks;
				nextTime += interval * 5312907075368965779L;
			} while (ticks < 10 && nextTime * -3746115226844285029L < baseTime * 8584974881357087221L);

			if (nextTime * -3746115226844285029L < baseTime * 8584974881357087221L) {
				nextTime = -7759027658576351825L * baseTime;
			}

			return ticks;
		}
	}

	@Override
	long getTimeBase() {
		return baseTime * 8584974881357087221L;
	}

	@Override
	long pollElapsed(byte dummy) {
		// Same as pollDelay.
		baseTime += sampleDelta(1572932566) * -8609198209458560419L;

		return nextTime * -3746115226844285029L > 8584974881357087221L * baseTime ? (nextTime * -3746115226844285029L - baseTime * 8584974881357087221L) / 1000000L : 0L;
	}

	/**
	 * averageSampleDelta, averageSampleDeltaB and averageSampleDeltaC repeat sampleDelta on the
	 * same ring, so a call to any of them adds a sample that the others see.
	 */
	long averageSampleDelta() {
		long now = QueryPerformanceCounter.nanoTime();
		long delta = now - lastNanos * -6800682551990951495L;
		lastNanos = now * -8626822237309512567L;

		if (delta > -5000000000L && delta < 5000000000L) {
			samples[sampleIndex * -659139979] = delta;
			sampleIndex = (sampleIndex * -659139979 + 1) % 10 * -2052887075;

			if (sampleCount * -987465545 < 1) {
				sampleCount += 1562633479;
			}
		}

		long total = 0L;

		for (int i = 1; i <= sampleCount * -987465545; i++) {
			total += samples[(sampleIndex * -659139979 - i + 10) % 10];
		}

		return total / (sampleCount * -987465545);
	}

	long averageSampleDeltaB() {
		long now = QueryPerformanceCounter.nanoTime();
		long delta = now - lastNanos * -6800682551990951495L;
		lastNanos = now * -8626822237309512567L;

		if (delta > -5000000000L && delta < 5000000000L) {
			samples[sampleIndex * -659139979] = delta;
			sampleIndex = (sampleIndex * -659139979 + 1) % 10 * -2052887075;

			if (sampleCount * -987465545 < 1) {
				sampleCount += 1562633479;
			}
		}

		long total = 0L;

		for (int i = 1; i <= sampleCount * -987465545; i++) {
			total += samples[(sampleIndex * -659139979 - i + 10) % 10];
		}

		return total / (sampleCount * -987465545);
	}

	long averageSampleDeltaC() {
		long now = QueryPerformanceCounter.nanoTime();
		long delta = now - lastNanos * -6800682551990951495L;
		lastNanos = now * -8626822237309512567L;

		if (delta > -5000000000L && delta < 5000000000L) {
			samples[sampleIndex * -659139979] = delta;
			sampleIndex = (sampleIndex * -659139979 + 1) % 10 * -2052887075;

			if (sampleCount * -987465545 < 1) {
				sampleCount += 1562633479;
			}
		}

		long total = 0L;

		for (int i = 1; i <= sampleCount * -987465545; i++) {
			total += samples[(sampleIndex * -659139979 - i + 10) % 10];
		}

		return total / (sampleCount * -987465545);
	}
}
