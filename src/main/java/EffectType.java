/**
 * Base for effect types; subclasses provide the stream readers and the render methods.
 */
public abstract class EffectType extends CacheEntry {
	public int typeId; // id

	/**
	 * Where an effect of this type goes in an actor's effect queue: after the effects whose order
	 * is at most this one; read with -914808871.
	 */
	public int order;

	/**
	 * The queue evicts the effect with the highest priority value first when full; read with
	 * -41077771.
	 */
	public int priority;



	public abstract void readConfig(RS2Buffer buffer, int i);

	public abstract void readSettings(RS2Buffer buffer);

	public abstract void setStrength(float f, int i);

	public abstract void render(Camera2 camera, Matrix42 view, Matrix4 transform);

	public abstract void readExtraData(RS2Buffer buffer);

	EffectType(int typeId) {
		// The id is stored multiplied by a constant and must be read back through the matching
		// multiplier.
		this.typeId = -1935726023 * typeId;
	}

	public abstract void readOptions(RS2Buffer buffer);

	public abstract void readTrailer(RS2Buffer buffer);

	public abstract void setIntensity(float f);

	public abstract void renderWithOpacity(Camera2 camera, Matrix42 view, Matrix4 transform, byte opacity);

	public abstract void renderLayer(Camera2 camera, Matrix42 view, Matrix4 transform);

	/**
	 * Stops the effect by taking its intensity to zero; it stays in the camera's effect table.
	 */
	public void stop(int dummy) {
		this.setIntensity(0.0F);
	}
}
