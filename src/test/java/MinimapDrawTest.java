import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The minimap on the screen: the root interface's minimap component (component 3 of interface 0)
 * shows the region's map image, drawn through its mask by the interface drawing.
 */
class MinimapDrawTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   @Test
   void theMinimapComponentShowsTheMapImage() throws Exception {
      WalkTest.ticks(20);
      assertNotNull(MapRenderHolder.mapRaster, "the map image is built when the minimap is drawn");
      ObjectDefinition minimap = ComponentScripts.getWidget(3, 0);
      // Right of the middle, clear of the player's mark there.
      int x = minimap.cacheCounter * -610538091 + minimap.minimapFlag * 516053361 / 2 + 20;
      int y = minimap.flagsK * 111746753 + minimap.flagsB * 437250785 / 2;
      SoftwareToolkit screen = (SoftwareToolkit) ChecksumKey.graphicsContext;
      int shown = screen.pixels[y * (screen.width * 1251184143) + x];
      Set<Integer> mapColours = new HashSet<Integer>();
      for (int pixel : ((SoftwareSprite) MapRenderHolder.mapRaster).pixels) {
         mapColours.add(pixel);
      }
      assertTrue(mapColours.contains(shown), "the screen shows the map image there, not the scene: " + Integer.toHexString(shown));
   }
}
