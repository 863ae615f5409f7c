/**
 * Holds x and z values, two scales that start at 128 and two offsets, with three equivalent
 * field-by-field copy methods and three equivalent duplicators.
 */
public class Transform {
	int x;
	int z;
	int scaleX;
	int offsetX;
	int offsetY;
	int scaleY;

	void copyFrom(Transform other) {
		this.scaleX = other.scaleX;
		this.scaleY = other.scaleY;
		this.offsetX = other.offsetX;
		this.offsetY = other.offsetY;
		this.x = other.x;
		this.z = other.z;
	}

	/**
	 * Arguments map by position to x, scaleX, scaleY, offsetX, offsetY and z, whatever the
	 * parameter names say; the duplicators pass fields in that same order, so their copies match
	 * the source.
	 */
	Transform(int x, int scale, int offx, int offy, int y, int alpha) {
		// These 128 defaults are overwritten at once by the arguments below.
		this.scaleX = 128;
		this.scaleY = 128;
		this.x = x;
		this.scaleX = scale;
		this.scaleY = offx;
		this.offsetX = offy;
		this.offsetY = y;
		this.z = alpha;
	}

	Transform copy() {
		return new Transform(this.x, this.scaleX, this.scaleY, this.offsetX, this.offsetY, this.z);
	}

	/**
	 * Only x is given here: both scales stay at 128, while the offsets and z keep their default of
	 * 0.
	 */
	Transform(int x) {
		this.scaleX = 128;
		this.scaleY = 128;
		this.x = x;
	}

	Transform duplicate() {
		return new Transform(this.x, this.scaleX, this.scaleY, this.offsetX, this.offsetY, this.z);
	}

	void set(Transform other) {
		this.scaleX = other.scaleX;
		this.scaleY = other.scaleY;
		this.offsetX = other.offsetX;
		this.offsetY = other.offsetY;
		this.x = other.x;
		this.z = other.z;
	}

	void assign(Transform other) {
		this.scaleX = other.scaleX;
		this.scaleY = other.scaleY;
		this.offsetX = other.offsetX;
		this.offsetY = other.offsetY;
		this.x = other.x;
		this.z = other.z;
	}

	Transform cloneTransform() {
		return new Transform(this.x, this.scaleX, this.scaleY, this.offsetX, this.offsetY, this.z);
	}
}
