import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A location: the region load places the one a locations file names (the stand-in's location
 * type 0, the Crate) in the scene with its model, the hover check queues its option (Open), and
 * the option chosen in the menu goes out as LOC_OPTION_1 and is answered by the stand-in.
 */
class LocationTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   @Test
   void aLocationIsPlacedByTheRegionLoadAndItsOptionAnswered() throws Exception {
      // An earlier walk may still be going on: the player stands still over two server ticks.
      int position;
      do {
         position = LocalPlayerHolder.localPlayer.pathX[0] << 16 | LocalPlayerHolder.localPlayer.pathY[0];
         WalkTest.ticks(60);
      } while (position != (LocalPlayerHolder.localPlayer.pathX[0] << 16 | LocalPlayerHolder.localPlayer.pathY[0]));
      SceneRegion region = client.activeRegion;
      int originX = region.origin.localX * -843659437;
      int originY = region.origin.localY * -1518942839;
      // A tile south-west of the player (in the view, clear of the minimap), in the locations
      // file of its map square (MapLoader's layout: a count, then the id, level, x, y, shape and
      // rotation).
      int tileX = originX + LocalPlayerHolder.localPlayer.pathX[0] - 1;
      int tileY = originY + LocalPlayerHolder.localPlayer.pathY[0] - 1;
      int square = -1;
      for (int index = 0; index < region.tileCoords.length; ++index) {
         if (region.tileCoords[index] == ((tileX >> 6) << 8 | tileY >> 6)) {
            square = index;
         }
      }
      assertTrue(square >= 0, "the player's map square is loaded");
      ByteBuffer file = ByteBuffer.allocate(9);
      file.putShort((short) 1).putShort((short) 0).put((byte) 0).put((byte) (tileX & 63)).put((byte) (tileY & 63)).put((byte) 10).put((byte) 0);
      region.objectData[square] = file.array();

      // The region loads again (state 19, back to 2) from the files it holds.
      GameState.setGameState(19, 0);
      StartTest.tickUntil(() -> client.gameState * 1881519639 == 2);
      MapEntity placed = client.activeRegion.renderer.findObject(0, 2, tileX - originX, tileY - originY, 0);
      assertTrue(placed instanceof StaticLocation, "the location stands on its tile");
      assertNotNull(((StaticLocation) placed).model, "its model is built");

      WalkTest.ticks(20);
      MenuOptionTest.choose(3, "Open", "Crate");
      StartTest.tickUntil(() -> MenuOptionTest.inHistory("You chose Open on the Crate."));
   }
}
