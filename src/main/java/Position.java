/**
 * Where a scene entity stands and how it is turned: a translation (position) and a rotation.
 */
public class Position {
	public Vector3 position;
	public Quaternion rotation;

	public Position() {
		this(new Vector3(), new Quaternion());
	}

	public Position(Position other) {
		this(new Vector3(other.position), new Quaternion());
		rotation.copyFrom(other.rotation);
	}

	Position(Vector3 translation, Quaternion rotation) {
		this.position = translation;
		this.rotation = rotation;
	}
}
