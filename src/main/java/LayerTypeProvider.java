/**
 * A world map element that says on which map layer it is drawn; both forms give the same layer.
 */
public interface LayerTypeProvider {

	ScreenMode getLayerType(int unused);

	ScreenMode getLayerType();
}
