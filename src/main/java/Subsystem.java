/**
 * Subclasses share the graphics context given at construction, and the listener may be null.
 */
public abstract class Subsystem {

	protected GraphicsContext context;
	public SubsystemListener listener;

	Subsystem(GraphicsContext context) {
		this.context = context;
	}

	public abstract void start();

	public abstract void update();

	public abstract void stop();

	/**
	 * The texture the subsystem's next draws sample; the quad batch sets it before each run of
	 * quads that share one.
	 */
	public Texture boundTexture;
}
