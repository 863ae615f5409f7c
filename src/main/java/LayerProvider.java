/**
 * A world map element that says on which map layer it is drawn.
 */
public interface LayerProvider {

	ScreenMode getLayer(int dummy);

	/**
	 * The layer used when the element names none of its own.
	 */
	ScreenMode getDefaultLayer();
}
