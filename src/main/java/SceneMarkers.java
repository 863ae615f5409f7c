/**
 * The walk after a ground-item option: MenuActionDispatcher sends the item packet, then routes
 * the local player to the item's tile and puts the destination flag there, as its tile-click
 * branches do with a one-tile target (TargetDrawer.drawTarget, ShapeFactory.createSub2Shape).
 */
public final class SceneMarkers {

   /** Walks to the tile (x, y), or as near as the route gets, and flags the route's end. */
   static void clearMarker(int x, int y, int unused) {
      TargetDrawer.drawTarget(x, y, true, ShapeFactory.createSub2Shape(x, y), unused);
   }
}
