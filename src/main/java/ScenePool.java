/**
 * What a scene holds for its graph: its tiles, with the entity nodes standing on them, its item
 * piles, placed nodes and height grids. SceneRegion releases it before it drops the scene, so
 * nothing is kept for a graph that is gone and the entity nodes go back to their free list.
 */
public class ScenePool {

   final Scene scene;

   ScenePool(Scene scene) {
      this.scene = scene;
   }

   /** Returns the tiles' entity nodes to EntityNodePool and lets go of the tiles and grids. */
   public void release(int unused) {
      Scene scene = this.scene;
      if (scene.sceneSpots != null) {
         for (SceneSpot[][] plane : scene.sceneSpots) {
            for (SceneSpot[] row : plane) {
               for (SceneSpot spot : row) {
                  if (spot == null) {
                     continue;
                  }
                  EntityNodePool node = spot.entityPool;
                  spot.entityPool = null;
                  while (node != null) {
                     EntityNodePool next = node.next;
                     node.release(0);
                     node = next;
                  }
               }
            }
         }
      }

      scene.sceneSpots = null;
      scene.packedTileLocations = null;
      scene.itemPiles = null;
      scene.placedNodes = null;
      scene.itemPileHeights = null;
      scene.tileHeightGrid = null;
      scene.altTerrainGrids = null;
      scene.flatHeightGrid = null;
   }
}
