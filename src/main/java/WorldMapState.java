/**
 * The state of the world map overview ActorSyncBase.drawMinimapFrame draws: how far the map has
 * loaded, the size and origin of the map area it shows, and the marker element a
 * script picked out (TerrainGrid.setCursorState) with the fade of its highlight.
 */
public class WorldMapState {

   /** The map's load progress in percent; nothing but the frame is drawn below 100. Read *-226860099. */
   static int frameCount;


   /** The marker picked out, -1 for none; stored *264234723, read *-438923573. */
   static int selectedId;

   /** The element type whose markers are highlighted, -1 for none; stored *1858130899, read *-2119435173. */
   static int trackedId;

   /** The highlight fade counter (500 restarts it); read *-413297223. */
   static int queueDepth;

   /**
    * Sets the map area to show (minX..maxX, minY..maxY in world tiles, the origin offsets already
    * added) and the screen rectangle it fills; the world map scene keeps both.
    */
   static void fillRegion(int minX, int minY, int maxX, int maxY, int left, int top, int right, int bottom) {
      MapScene.setViewBounds(minX, minY, maxX, maxY, left, top, right, bottom);
   }

   /**
    * Draws the area fillRegion set into its screen rectangle on graphics.
    */
   static void bindTarget(GraphicsContext graphics) {
      MapScene.renderViewFrame(graphics);
   }
}
