/**
 * Route searches for movers of one and two tiles. Both run the general breadth-first search
 * (OverlayPainter.findPath) with that size, so the result lands in the same PathFinder tables.
 */
public class SmallRouteFinder {

   /**
    * True when a tile the check accepts is reachable by a 1x1 mover from the start tile.
    */
   static final boolean findRouteSize1(int startX, int startY, TraversalCheck traversalCheck, CollisionMap collisionMap, byte dummy) {
      return OverlayPainter.findPath(startX, startY, 1, traversalCheck, collisionMap, dummy);
   }

   /**
    * True when a tile the check accepts is reachable by a 2x2 mover from the start tile.
    */
   static final boolean findRouteSize2(int startX, int startY, TraversalCheck traversalCheck, CollisionMap collisionMap, byte dummy) {
      return OverlayPainter.findPath(startX, startY, 2, traversalCheck, collisionMap, dummy);
   }
}
