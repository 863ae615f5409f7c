/**
 * Holds three int coordinates; the copy constructor duplicates another's.
 */
public class IntTriple {
	int x;
	int y;
	int z;

	IntTriple(IntTriple other) {
		x = other.x;
		y = other.y;
		z = other.z;
	}

	IntTriple() {
	}
}
