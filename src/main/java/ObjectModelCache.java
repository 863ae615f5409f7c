/**
 * A camera path: cubic Bezier segments joined end to end, each with a roll at its start and its
 * end. Distances along the path map to a path value whose whole part is the segment and whose
 * fraction is the curve parameter inside it; positions and rolls are read at path values.
 * <p>
 * Encoded as a segment count byte, then per segment its four control points (three floats each)
 * and its start and end rolls (a float each).
 */
public class ObjectModelCache {
	BezierCurve[] segments;
	float[] startRolls;
	float[] endRolls;

	ObjectModelCache(RS2Buffer buffer) {
		int count = buffer.readUnsignedByte(-700559597);
		segments = new BezierCurve[count];
		startRolls = new float[count];
		endRolls = new float[count];
		for (int i = 0; i < count; i++) {
			segments[i] = new BezierCurve();
			for (int point = 0; point < 4; point++) {
				segments[i].setControlPoint(point, new Vector3(buffer));
			}
			startRolls[i] = buffer.readFloat(-1162696184);
			endRolls[i] = buffer.readFloat(-1171643347);
		}
	}

	float getLength() {
		float length = 0.0F;
		for (BezierCurve segment : segments) {
			length += segment.getLength();
		}
		return length;
	}

	// The path value at a distance along the path, clamped to the path's ends
	float sampleAt(float distance) {
		for (int i = 0; i < segments.length; i++) {
			float length = segments[i].getLength();
			if (distance <= length || i == segments.length - 1) {
				return i + segments[i].lengthToParameter(distance);
			}
			distance -= length;
		}
		return 0.0F;
	}

	Vector3 pointAt(float distance) {
		return getPosition(sampleAt(distance));
	}

	Vector3 getPosition(float value) {
		int index = segmentOf(value);
		return segments[index].evaluate(value - index);
	}

	// The roll at a path value, linear between the segment's start and end rolls
	float getSpeed(float value) {
		int index = segmentOf(value);
		float t = value - index;
		return startRolls[index] + (endRolls[index] - startRolls[index]) * t;
	}

	int segmentOf(float value) {
		int index = (int) value;
		if (index >= segments.length) {
			index = segments.length - 1;
		}
		return index < 0 ? 0 : index;
	}
}
