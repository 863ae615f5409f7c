/**
 * Where a scene entity stands and how it is turned: a translation and a rotation. The names
 * point, vector and position are the same translation vector, as its callers read it.
 */
public class Position {
	public Vector3 translation;
	public Vector3 position;
	public Vector3 vector;
	public Vector3 point;
	public Quaternion rotation;

	public Position() {
		this(new Vector3(), new Quaternion());
	}

	public Position(Position other) {
		this(new Vector3(other.translation), new Quaternion());
		rotation.copyFrom(other.rotation);
	}

	Position(Vector3 translation, Quaternion rotation) {
		this.translation = this.position = this.vector = this.point = translation;
		this.rotation = rotation;
	}
}
