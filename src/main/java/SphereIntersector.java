/**
 * Finds where the line through origin along direction meets a sphere by solving s = −b ± √(b² −
 * c), which treats direction as unit length. The point for the smaller root goes in out[0] and the
 * point for the larger root in out[1], with nulls wherever a root is missing.
 */
public class SphereIntersector {
	// fills out with up to two intersection points of the ray and the sphere, or nulls
	public static void lineSphereIntersect(Vector3 origin, Vector3 direction, Vector3 center, float radius, Vector3[] out) {
		Vector3 offset = Vector3.differenceCopy(origin, center);
		float c = Vector3.dotProduct(offset, offset) - radius * radius;
		float b = Vector3.dotProduct(direction, offset);
		float discriminant = b * b - c;
		if (discriminant < 0.0F) {
			out[1] = null;
			out[0] = null;
		} else if (discriminant >= 0.0009765625F) {
			float root = (float) Math.sqrt(discriminant);
			out[0] = Vector3.acquire();
			out[0].setFrom(origin);
			out[0].add(Vector3.scaled(Vector3.copy(direction), -b - root));
			out[1] = Vector3.acquire();
			out[1].setFrom(origin);
			out[1].add(Vector3.scaled(Vector3.copy(direction), -b + root));
		} else {
			out[0] = Vector3.acquire();
			out[0].setFrom(origin);
			out[0].add(Vector3.scaled(Vector3.copy(direction), -b));
			out[1] = null;
		}
	}

	SphereIntersector() throws Throwable {
		throw new Error();
	}
}
