/**
 * A piecewise-linear level envelope whose points are (time, level) pairs, with time given as a
 * fraction of the total sample count in 1/65536 units. The reader methods fill mode, duration,
 * loopLength and the point arrays from an RS2Buffer. The nextSample methods then step through the
 * points one sample per call, sharing the cursor fields elapsed, segmentEnd, segmentIndex, step
 * and currentLevel. Call reset before sampling again from the start, because those fields
 * otherwise carry over from the last run.
 */
public class VolumeEnvelope {
	int elapsed;
	int[] times;
	int[] levels;
	int duration;
	int pointCount;
	int mode;
	/**
	 * Sample index where the current segment ends; once elapsed reaches it, the next point is
	 * loaded.
	 */
	int segmentEnd;
	int segmentIndex;
	/**
	 * Per-sample change of currentLevel in the same 15-bit fixed point; it keeps its old value
	 * when a segment has no length.
	 */
	int step;
	int currentLevel;
	int loopLength;

	// Interpolates linearly between envelope points, keeping the level in 15-bit fixed point.
	final int nextSample(int totalSamples) {
		// Starting a new segment: currentLevel jumps to the point just passed, and the next point
		// becomes the target. With the default points and totalSamples 1000, segmentEnd =
		// (int)(65535/65536.0*1000) = 999 and step = (65535<<15)/999 = 2149600.
		if (elapsed >= segmentEnd) {
			currentLevel = levels[segmentIndex++] << 15;
			// Clamps at the last point; after that, each call past segmentEnd reloads the last
			// level and returns it, so the output holds there.
			if (segmentIndex >= pointCount) {
				segmentIndex = pointCount - 1;
			}
			segmentEnd = (int) ((times[segmentIndex] / 65536.0) * totalSamples);
			// A segment that ends at or before elapsed would divide by zero or by a negative
			// count, so step is left unchanged.
			if (segmentEnd > elapsed) {
				step = (((levels[segmentIndex] << 15) - currentLevel) / (segmentEnd - elapsed));
			}
		}
		currentLevel += step;
		elapsed++;
		// Returns the level from before this call's step, so the first sample of a segment is
		// exactly that point's level.
		return (currentLevel - step) >> 15;
	}

	/**
	 * Header order is fixed: an unsigned byte for mode, two ints, then the point list.
	 */
	final void readHeader(RS2Buffer buffer) {
		mode = buffer.readUnsignedByte(-700559597);
		duration = buffer.readInt_(-984651130);
		loopLength = buffer.readInt_(-1743759677);
		readPoints(buffer);
	}

	final void readPoints(RS2Buffer buffer) {
		// The count comes from one unsigned byte; nextSample reads levels[0] on its first call, so
		// it needs at least one point.
		pointCount = buffer.readUnsignedByte(-700559597);
		times = new int[pointCount];
		levels = new int[pointCount];
		for (int i = 0; i < pointCount; i++) {
			times[i] = buffer.readUnsignedShort(-937710807);
			// A level of 65535 still fits in an int after the << 15 applied when sampling.
			levels[i] = buffer.readUnsignedShort(-937710807);
		}
	}

	/**
	 * Same stepping as nextSample, over the same shared cursor fields.
	 */
	final int nextSample2(int totalSamples) {
		if (elapsed >= segmentEnd) {
			currentLevel = levels[segmentIndex++] << 15;
			if (segmentIndex >= pointCount) {
				segmentIndex = pointCount - 1;
			}
			segmentEnd = (int) ((times[segmentIndex] / 65536.0) * totalSamples);
			if (segmentEnd > elapsed) {
				step = (((levels[segmentIndex] << 15) - currentLevel) / (segmentEnd - elapsed));
			}
		}
		currentLevel += step;
		elapsed++;
		return (currentLevel - step) >> 15;
	}

	final int nextSample3(int totalSamples) {
		if (elapsed >= segmentEnd) {
			currentLevel = levels[segmentIndex++] << 15;
			if (segmentIndex >= pointCount) {
				segmentIndex = pointCount - 1;
			}
			segmentEnd = (int) ((times[segmentIndex] / 65536.0) * totalSamples);
			if (segmentEnd > elapsed) {
				step = (((levels[segmentIndex] << 15) - currentLevel) / (segmentEnd - elapsed));
			}
		}
		currentLevel += step;
		elapsed++;
		return (currentLevel - step) >> 15;
	}

	/**
	 * Same layout as readHeader: mode byte, two ints, then readPoints.
	 */
	final void readHeader2(RS2Buffer buffer) {
		mode = buffer.readUnsignedByte(-700559597);
		duration = buffer.readInt_(-1243293268);
		loopLength = buffer.readInt_(-1929564608);
		readPoints(buffer);
	}

	/**
	 * Rewinds the cursor only; the points, mode, duration and loopLength are kept.
	 */
	final void reset() {
		segmentEnd = 0;
		segmentIndex = 0;
		step = 0;
		currentLevel = 0;
		elapsed = 0;
	}

	final void readPoints2(RS2Buffer buffer) {
		pointCount = buffer.readUnsignedByte(-700559597);
		times = new int[pointCount];
		levels = new int[pointCount];
		for (int i = 0; i < pointCount; i++) {
			times[i] = buffer.readUnsignedShort(-937710807);
			levels[i] = buffer.readUnsignedShort(-937710807);
		}
	}

	final void readHeader3(RS2Buffer buffer) {
		mode = buffer.readUnsignedByte(-700559597);
		duration = buffer.readInt_(-751197804);
		loopLength = buffer.readInt_(334121519);
		readPoints(buffer);
	}

	final void readPoints3(RS2Buffer buffer) {
		pointCount = buffer.readUnsignedByte(-700559597);
		times = new int[pointCount];
		levels = new int[pointCount];
		for (int i = 0; i < pointCount; i++) {
			times[i] = buffer.readUnsignedShort(-937710807);
			levels[i] = buffer.readUnsignedShort(-937710807);
		}
	}

	final void readPoints4(RS2Buffer buffer) {
		pointCount = buffer.readUnsignedByte(-700559597);
		times = new int[pointCount];
		levels = new int[pointCount];
		for (int i = 0; i < pointCount; i++) {
			times[i] = buffer.readUnsignedShort(-937710807);
			levels[i] = buffer.readUnsignedShort(-937710807);
		}
	}

	final void readPoints5(RS2Buffer buffer) {
		pointCount = buffer.readUnsignedByte(-700559597);
		times = new int[pointCount];
		levels = new int[pointCount];
		for (int i = 0; i < pointCount; i++) {
			times[i] = buffer.readUnsignedShort(-937710807);
			levels[i] = buffer.readUnsignedShort(-937710807);
		}
	}

	final void readPoints6(RS2Buffer buffer) {
		pointCount = buffer.readUnsignedByte(-700559597);
		times = new int[pointCount];
		levels = new int[pointCount];
		for (int i = 0; i < pointCount; i++) {
			times[i] = buffer.readUnsignedShort(-937710807);
			levels[i] = buffer.readUnsignedShort(-937710807);
		}
	}

	/**
	 * Default of two points, a linear ramp from level 0 at time 0 to 65535 at the end.
	 */
	VolumeEnvelope() {
		pointCount = 2;
		times = new int[2];
		levels = new int[2];
		times[0] = 0;
		times[1] = 65535;
		levels[0] = 0;
		levels[1] = 65535;
	}

	final int nextSample4(int totalSamples) {
		if (elapsed >= segmentEnd) {
			currentLevel = levels[segmentIndex++] << 15;
			if (segmentIndex >= pointCount) {
				segmentIndex = pointCount - 1;
			}
			segmentEnd = (int) ((times[segmentIndex] / 65536.0) * totalSamples);
			if (segmentEnd > elapsed) {
				step = (((levels[segmentIndex] << 15) - currentLevel) / (segmentEnd - elapsed));
			}
		}
		currentLevel += step;
		elapsed++;
		return (currentLevel - step) >> 15;
	}
}
