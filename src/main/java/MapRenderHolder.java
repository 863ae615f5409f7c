/**
 * Holds the minimap image: the raster the visible map squares are drawn into, rebuilt when the
 * scene or plane changes and dropped when the map is reset.
 */
public class MapRenderHolder {

	static AbstractRasterizer mapRaster;
}
