/**
 * Draws one marker sprite on the minimap or world-map widget, at the rotated and zoomed position of
 * an offset from the map's centre (see {@link MinimapHelper#drawMapIcon}).
 */
public final class MarkerDrawer {
   static void drawMarker(ObjectDefinition widget, ClientHelper helper, int originX, int originY, int dx, int dy, AbstractRasterizer sprite, int dummy) {
      MinimapHelper.drawMapIcon(widget, helper, originX, originY, dx, dy, sprite);
   }
}
