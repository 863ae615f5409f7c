/**
 * Something the camera can follow (a player or an NPC, as the camera's listener finds it): where
 * it stands, how it is moving and how it is turned.
 */
public interface CameraTarget {

	/** Where the target stands. */
	Coordinate getCoordinates(byte dummy);

	/** The direction the target is moving in (a new vector). */
	Vector3 getMovement(int dummy);

	/** How the target is turned. */
	Quaternion getRotation(int dummy);

	/** Where the target stands (as getCoordinates). */
	default Coordinate getPoint(byte dummy) {
		return this.getCoordinates(dummy);
	}

	/** How the target is turned (as getRotation). */
	default Quaternion getOffset(int dummy) {
		return this.getRotation(dummy);
	}
}
