/**
 * A world map element that says on which map layer it is drawn; both forms give the same layer.
 */
public interface LayerTypeProvider extends Handler {

	ScreenMode getLayerType(int unused);

	ScreenMode getLayerType();

	/**
	 * The kind the loading-screen tables sort this element by: its layer.
	 */
	@Override
	default ScreenMode getSourceType(int unused) {
		return this.getLayerType(unused);
	}
}
