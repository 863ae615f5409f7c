/**
 * Represents a cubic Bezier curve by four control points and caches its arc length as a table of
 * chord lengths, which is used to turn a distance along the curve into a curve parameter. The
 * setters pass the new value to setFrom on the stored point and reset the cache by setting
 * arcLength to -1. getLength and the two length-to-parameter methods rebuild the table on their
 * next call whenever they see that value. Several methods share identical bodies under different
 * names.
 */
public class BezierCurve {
	/**
	 * Sum of the table entries once the table is built; -1 marks an empty cache, and every reader
	 * compares against exactly that value.
	 */
	float arcLength;

	/**
	 * The constructor fills this with four instances; the setters call setFrom on these instead of
	 * replacing them.
	 */
	Vector3[] controlPoints = new Vector3[4];

	/**
	 * Entry k is the chord between the curve points at parameters k/n and (k+1)/n, where n is the
	 * table length.
	 */
	float[] arcLengthTable;

	// cubic Bezier point at parameter t, using the polynomial form per axis
	Vector3 evaluate(float t) {
		Vector3 point = new Vector3();
		float t2 = t * t;
		float t3 = t2 * t;
		// For x values 0, 1, 2, 3 the coefficients come to c1 = 3, c2 = 0, c3 = 0, giving x = 3t;
		// t = 0 yields P0 exactly, and t = 1 yields P3 up to rounding.
		float c1 = 3.0F * (controlPoints[1].x - controlPoints[0].x);
		float c2 = 3.0F * (controlPoints[2].x - controlPoints[1].x) - c1;
		float c3 = controlPoints[3].x - controlPoints[0].x - c1 - c2;
		point.x = c3 * t3 + c2 * t2 + c1 * t + controlPoints[0].x;
		c1 = 3.0F * (controlPoints[1].y - controlPoints[0].y);
		c2 = 3.0F * (controlPoints[2].y - controlPoints[1].y) - c1;
		c3 = controlPoints[3].y - controlPoints[0].y - c1 - c2;
		point.y = c3 * t3 + c2 * t2 + c1 * t + controlPoints[0].y;
		c1 = 3.0F * (controlPoints[1].z - controlPoints[0].z);
		c2 = 3.0F * (controlPoints[2].z - controlPoints[1].z) - c1;
		c3 = controlPoints[3].z - controlPoints[0].z - c1 - c2;
		point.z = c3 * t3 + c2 * t2 + c1 * t + controlPoints[0].z;
		return point;
	}

	/**
	 * The next getLength or length-to-parameter call rebuilds the table from the current control
	 * points.
	 */
	void invalidateCache() {
		arcLength = -1.0F;
		arcLengthTable = null;
	}

	void setControlPoint(int index, Vector3 value) {
		controlPoints[index].setFrom(value);
		invalidateCache();
	}

	Vector3 getControlPoint(int index) {
		// Returns the stored instance, so editing it directly changes the curve without clearing
		// the cache and leaves a stale length.
		return controlPoints[index];
	}

	void resetCache() {
		arcLength = -1.0F;
		arcLengthTable = null;
	}

	void buildArcLengthTable() {
		// The first 20-step pass only estimates the length, so that the table size can follow it.
		byte samples = 20;
		Vector3 prev = evaluate(0.0F);
		float estimate = 0.0F;
		int count;
		for (count = 1; count <= samples; count++) {
			Vector3 cur = evaluate((float) count / samples);
			estimate += Vector3.differenceCopy(cur, prev).magnitude();
			prev = cur;
		}
		// The table gets one entry per 20 units of estimated length and at least 20 entries: an
		// estimate of 1000 gives 50 entries, while one of 300 gives 15, which is raised to 20.
		count = (int) (estimate / 20.0F);
		if (count < samples) {
			count = samples;
		}
		arcLengthTable = new float[count];
		// The second pass stores each chord separately rather than a running sum, so lookups must
		// add the entries up.
		prev = evaluate(0.0F);
		float total = 0.0F;
		for (int i = 1; i <= count; i++) {
			Vector3 cur = evaluate((float) i / count);
			float segment = Vector3.differenceCopy(cur, prev).magnitude();
			total += segment;
			arcLengthTable[i - 1] = segment;
			prev = cur;
		}
		// Writing the total last means the -1 marker is cleared only once the table is filled.
		arcLength = total;
	}

	// maps a distance along the curve to a curve parameter in [0, 1]
	float lengthToParameter(float length) {
		// The table is built here, before the loop below reads it.
		if (arcLength == -1.0F) {
			rebuildArcLengthTable();
		}
		// Clamping both ends leaves the loop only distances strictly inside the curve.
		if (length <= 0.0F) {
			return 0.0F;
		}
		if (length >= arcLength) {
			return 1.0F;
		}
		float accumulated = 0.0F;
		float segmentEnd = 0.0F;
		// The test runs before entry i is added, so a hit at step i lies in segment i - 1, between
		// accumulated and segmentEnd.
		for (int i = 0; i < arcLengthTable.length; i++) {
			if (length < segmentEnd) {
				// With 20 entries of 5 and a length of 12, the hit comes at i = 3 with accumulated
				// 10 and segmentEnd 15: localT = 0.4, lo = 0.1, hi = 0.15, and the result is 0.12.
				float localT = (length - accumulated) / (segmentEnd - accumulated);
				float lo = (float) (i - 1) / arcLengthTable.length;
				float hi = (float) i / arcLengthTable.length;
				return lo + (hi - lo) * localT;
			}
			accumulated = segmentEnd;
			segmentEnd += arcLengthTable[i];
		}
		// Reached only when the distance lies in the last segment, which the loop never tests; the
		// result is interpolated between (n - 1)/n and 1.
		float tail = (length - accumulated) / (segmentEnd - accumulated);
		float localT = (float) (arcLengthTable.length - 1) / arcLengthTable.length;
		return localT + (1.0F - localT) * tail;
	}

	/**
	 * Same steps as buildArcLengthTable; this is the variant that the length queries call.
	 */
	void rebuildArcLengthTable() {
		byte samples = 20;
		Vector3 prev = evaluate(0.0F);
		float estimate = 0.0F;
		int count;
		for (count = 1; count <= samples; count++) {
			Vector3 cur = evaluate((float) count / samples);
			estimate += Vector3.differenceCopy(cur, prev).magnitude();
			prev = cur;
		}
		count = (int) (estimate / 20.0F);
		if (count < samples) {
			count = samples;
		}
		arcLengthTable = new float[count];
		prev = evaluate(0.0F);
		float total = 0.0F;
		for (int i = 1; i <= count; i++) {
			Vector3 cur = evaluate((float) i / count);
			float segment = Vector3.differenceCopy(cur, prev).magnitude();
			total += segment;
			arcLengthTable[i - 1] = segment;
			prev = cur;
		}
		arcLength = total;
	}

	void clearCache() {
		arcLength = -1.0F;
		arcLengthTable = null;
	}

	void assignControlPoint(int index, Vector3 value) {
		controlPoints[index].setFrom(value);
		invalidateCache();
	}

	void discardCache() {
		arcLength = -1.0F;
		arcLengthTable = null;
	}

	void computeArcLengthTable() {
		byte samples = 20;
		Vector3 prev = evaluate(0.0F);
		float estimate = 0.0F;
		int count;
		for (count = 1; count <= samples; count++) {
			Vector3 cur = evaluate((float) count / samples);
			estimate += Vector3.differenceCopy(cur, prev).magnitude();
			prev = cur;
		}
		count = (int) (estimate / 20.0F);
		if (count < samples) {
			count = samples;
		}
		arcLengthTable = new float[count];
		prev = evaluate(0.0F);
		float total = 0.0F;
		for (int i = 1; i <= count; i++) {
			Vector3 cur = evaluate((float) i / count);
			float segment = Vector3.differenceCopy(cur, prev).magnitude();
			total += segment;
			arcLengthTable[i - 1] = segment;
			prev = cur;
		}
		arcLength = total;
	}

	void replaceControlPoint(int index, Vector3 value) {
		controlPoints[index].setFrom(value);
		invalidateCache();
	}

	Vector3 pointAt(int index) {
		return controlPoints[index];
	}

	Vector3 controlPointAt(int index) {
		return controlPoints[index];
	}

	Vector3 evaluateAt(float t) {
		Vector3 point = new Vector3();
		float t2 = t * t;
		float t3 = t2 * t;
		float c1 = 3.0F * (controlPoints[1].x - controlPoints[0].x);
		float c2 = 3.0F * (controlPoints[2].x - controlPoints[1].x) - c1;
		float c3 = controlPoints[3].x - controlPoints[0].x - c1 - c2;
		point.x = c3 * t3 + c2 * t2 + c1 * t + controlPoints[0].x;
		c1 = 3.0F * (controlPoints[1].y - controlPoints[0].y);
		c2 = 3.0F * (controlPoints[2].y - controlPoints[1].y) - c1;
		c3 = controlPoints[3].y - controlPoints[0].y - c1 - c2;
		point.y = c3 * t3 + c2 * t2 + c1 * t + controlPoints[0].y;
		c1 = 3.0F * (controlPoints[1].z - controlPoints[0].z);
		c2 = 3.0F * (controlPoints[2].z - controlPoints[1].z) - c1;
		c3 = controlPoints[3].z - controlPoints[0].z - c1 - c2;
		point.z = c3 * t3 + c2 * t2 + c1 * t + controlPoints[0].z;
		return point;
	}

	Vector3 evaluatePoint(float t) {
		Vector3 point = new Vector3();
		float t2 = t * t;
		float t3 = t2 * t;
		float c1 = 3.0F * (controlPoints[1].x - controlPoints[0].x);
		float c2 = 3.0F * (controlPoints[2].x - controlPoints[1].x) - c1;
		float c3 = controlPoints[3].x - controlPoints[0].x - c1 - c2;
		point.x = c3 * t3 + c2 * t2 + c1 * t + controlPoints[0].x;
		c1 = 3.0F * (controlPoints[1].y - controlPoints[0].y);
		c2 = 3.0F * (controlPoints[2].y - controlPoints[1].y) - c1;
		c3 = controlPoints[3].y - controlPoints[0].y - c1 - c2;
		point.y = c3 * t3 + c2 * t2 + c1 * t + controlPoints[0].y;
		c1 = 3.0F * (controlPoints[1].z - controlPoints[0].z);
		c2 = 3.0F * (controlPoints[2].z - controlPoints[1].z) - c1;
		c3 = controlPoints[3].z - controlPoints[0].z - c1 - c2;
		point.z = c3 * t3 + c2 * t2 + c1 * t + controlPoints[0].z;
		return point;
	}

	float parameterForLength(float length) {
		if (arcLength == -1.0F) {
			rebuildArcLengthTable();
		}
		if (length <= 0.0F) {
			return 0.0F;
		}
		if (length >= arcLength) {
			return 1.0F;
		}
		float accumulated = 0.0F;
		float segmentEnd = 0.0F;
		for (int i = 0; i < arcLengthTable.length; i++) {
			if (length < segmentEnd) {
				float localT = (length - accumulated) / (segmentEnd - accumulated);
				float lo = (float) (i - 1) / arcLengthTable.length;
				float hi = (float) i / arcLengthTable.length;
				return lo + (hi - lo) * localT;
			}
			accumulated = segmentEnd;
			segmentEnd += arcLengthTable[i];
		}
		float tail = (length - accumulated) / (segmentEnd - accumulated);
		float localT = (float) (arcLengthTable.length - 1) / arcLengthTable.length;
		return localT + (1.0F - localT) * tail;
	}

	void refreshArcLengthTable() {
		byte samples = 20;
		Vector3 prev = evaluate(0.0F);
		float estimate = 0.0F;
		int count;
		for (count = 1; count <= samples; count++) {
			Vector3 cur = evaluate((float) count / samples);
			estimate += Vector3.differenceCopy(cur, prev).magnitude();
			prev = cur;
		}
		count = (int) (estimate / 20.0F);
		if (count < samples) {
			count = samples;
		}
		arcLengthTable = new float[count];
		prev = evaluate(0.0F);
		float total = 0.0F;
		for (int i = 1; i <= count; i++) {
			Vector3 cur = evaluate((float) i / count);
			float segment = Vector3.differenceCopy(cur, prev).magnitude();
			total += segment;
			arcLengthTable[i - 1] = segment;
			prev = cur;
		}
		arcLength = total;
	}

	/**
	 * The points are created before invalidateCache runs, since the setters call setFrom on
	 * existing elements.
	 */
	BezierCurve() {
		for (int i = 0; i < 4; i++) {
			controlPoints[i] = new Vector3();
		}
		invalidateCache();
	}

	float getLength() {
		if (arcLength == -1.0F) {
			rebuildArcLengthTable();
		}
		return arcLength;
	}
}
