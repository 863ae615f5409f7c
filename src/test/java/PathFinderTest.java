/*
 * Checks PathFinder.findPath on a 104 by 104 collision map, for a walker of size 1 that starts at
 * 26,20 and heads for a target made by ShapeFactory.createSub2Shape at 34,20. The returned count
 * says how many leading entries of routeX and routeY hold waypoints, and the last of those is
 * where the walk ends. One test walls off part of a column and retraces the route tile by tile.
 * The other seals the target and shows that the boolean argument chooses between -1 and a route to
 * a free tile nearby.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Path finding: a one-tile walker's route over a collision map to a target tile.
 */
class PathFinderTest {
   /**
    * Waypoint buffers that findPath fills; only the first entries, up to the returned count,
    * belong to the route.
    */
   int[] routeX = new int[100];
   int[] routeY = new int[100];

   @Test
   void routeEndsOnTheTargetAndWalksAroundTheBlockedWall() {
      CollisionMap map = new CollisionMap(104, 104);
      for (int y = 18; y <= 22; y++) {
         // Blocks x 30 for y 18 to 22, a five-tile wall across row 20 between x 26 and 34, so the
         // route has to bend around it.
         map.flags[30][y] = CollisionMap.BLOCKED;
      }
      int steps = PathFinder.findPath(26, 20, 1, ShapeFactory.createSub2Shape(34, 20), map, false, routeX, routeY);

      assertEquals(34, routeX[steps - 1]);
      assertEquals(20, routeY[steps - 1]);
      // Waypoints mark the turns; every tile between them must be free.
      int x = 26;
      int y = 20;
      for (int i = 0; i < steps; i++) {
         while (x != routeX[i] || y != routeY[i]) {
            // Moves one tile toward the waypoint, diagonally while both coordinates differ, so
            // every tile in between is checked; for example, from 26,20 toward 29,22 the walk
            // visits 27,21, then 28,22, then 29,22.
            x += Integer.signum(routeX[i] - x);
            y += Integer.signum(routeY[i] - y);
            assertEquals(0, map.flags[x][y], "route crosses blocked tile " + x + "," + y);
         }
      }
   }

   @Test
   void walledInTargetHasNoRouteUnlessTheNearestTileWillDo() {
      CollisionMap map = new CollisionMap(104, 104);
      for (int x = 33; x <= 35; x++) {
         for (int y = 19; y <= 21; y++) {
            // Blocks the eight tiles of the 3 by 3 square from 33,19 to 35,21 around 34,20,
            // leaving only the target itself free, so it cannot be reached.
            map.flags[x][y] = x == 34 && y == 20 ? 0 : CollisionMap.BLOCKED;
         }
      }
      TraversalCheck target = ShapeFactory.createSub2Shape(34, 20);
      assertEquals(-1, PathFinder.findPath(26, 20, 1, target, map, false, routeX, routeY));

      // With the flag true the finder ends on a reachable tile near the target instead, and 32,20,
      // just west of the ring, is the expected end.
      int steps = PathFinder.findPath(26, 20, 1, target, map, true, routeX, routeY);
      assertEquals(32, routeX[steps - 1]);
      assertEquals(20, routeY[steps - 1]);
   }
}
