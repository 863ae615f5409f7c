/**
 * Applies a fixed rotation of amount about the Z axis to the matrix on each of the three render
 * paths, leaving the camera untouched. amount comes from the constructor, setAngle, or a single
 * float read by any of the five buffer readers. setIntensity and setStrength do nothing, so the
 * rotation never changes over time on its own.
 */
public class RotationTransformEffect extends EffectType {
	float amount = 0.0F;

	public RotationTransformEffect(int iterations, float amount) {
		super(iterations);
		this.amount = amount;
	}

	@Override
	public void renderLayer(Camera2 camera, Matrix42 matrix4, Matrix4 dummy) {
		matrix4.rotate(0.0F, 0.0F, 1.0F, this.amount);
	}

	public void setAngle(float angle, int unused) {
		this.amount = angle;
	}

	@Override
	public void render(Camera2 camera, Matrix42 matrix4, Matrix4 dummy) {
		matrix4.rotate(0.0F, 0.0F, 1.0F, this.amount);
	}

	@Override
	public void renderWithOpacity(Camera2 camera, Matrix42 matrix4, Matrix4 dummy, byte opacity) {
		matrix4.rotate(0.0F, 0.0F, 1.0F, this.amount);
	}

	@Override
	public void readConfig(RS2Buffer buffer, int unused) {
		amount = buffer.readFloat(-405541282);
	}

	@Override
	public void readExtraData(RS2Buffer buffer) {
		amount = buffer.readFloat(-1664000000);
	}

	@Override
	public void readTrailer(RS2Buffer buffer) {
		amount = buffer.readFloat(-1378512565);
	}

	@Override
	public void readOptions(RS2Buffer buffer) {
		amount = buffer.readFloat(-749308215);
	}

	@Override
	public void readSettings(RS2Buffer buffer) {
		amount = buffer.readFloat(-648544413);
	}

	/**
	 * Left empty: the rotation changes only through setAngle or a buffer read.
	 */
	@Override
	public void setIntensity(float level) {
	}

	RotationTransformEffect(int iterations, RS2Buffer buffer) {
		super(iterations);
		amount = buffer.readFloat(-1455827481);
	}

	@Override
	public void setStrength(float level, int unused) {
	}
}
