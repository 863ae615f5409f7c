import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The minimap: on a change of the player's plane the map image is built from the loaded region
 * (tiles, walls and markers) for the toolkit the game draws with.
 */
class MinimapTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   @Test
   void theMinimapImageIsBuiltFromTheRegion() throws Exception {
      WalkTest.ticks(5);
      MinimapHelper.clearMapImageCache();
      MinimapHelper.updateSelectedLayer(ChecksumKey.graphicsContext);
      assertNotNull(MapRenderHolder.mapRaster);
      assertEquals(LocalPlayerHolder.localPlayer.plane, MinimapHelper.selectedLayer * -140716577);
   }
}
