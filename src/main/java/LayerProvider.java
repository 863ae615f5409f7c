/**
 * A world map element that says on which map layer it is drawn.
 */
public interface LayerProvider extends Handler {

	ScreenMode getLayer(int dummy);

	/**
	 * The layer used when the element names none of its own.
	 */
	ScreenMode getDefaultLayer();

	/**
	 * The kind the loading-screen tables sort this element by: its layer.
	 */
	@Override
	default ScreenMode getSourceType(int dummy) {
		return this.getLayer(dummy);
	}
}
