import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Walk by a click on the minimap: with the mouse over the root interface's minimap (component 3
 * of interface 0), the tick's pass queues the minimap's walk entry (action 23, target 1) on top,
 * and a left click sends the minimap's walk packet, which the stand-in walks the player by.
 */
class MinimapWalkTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   @Test
   void aLeftClickOnTheMinimapWalksThePlayer() throws Exception {
      WalkTest.ticks(20);
      ObjectDefinition minimap = ComponentScripts.getWidget(3, 0);
      int x = minimap.cacheCounter * -610538091 + minimap.minimapFlag * 516053361 / 2;
      int y = minimap.flagsK * 111746753 + minimap.flagsB * 437250785 / 2 - 40;
      int startX = LocalPlayerHolder.localPlayer.pathX[0];
      int startY = LocalPlayerHolder.localPlayer.pathY[0];
      WalkTest.mouse(MouseEvent.MOUSE_MOVED, x, y, MouseEvent.NOBUTTON);
      WalkTest.ticks(5);
      MenuEntry top = (MenuEntry) ClientState.menuEntries.head.previous;
      assertEquals(23, top.actionCode * 1158601069);
      assertEquals(1L, top.packedTarget * 3504745442816099919L);
      WalkTest.mouse(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1);
      WalkTest.ticks(3);
      WalkTest.mouse(MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1);
      StartTest.tickUntil(() -> LocalPlayerHolder.localPlayer.pathX[0] != startX || LocalPlayerHolder.localPlayer.pathY[0] != startY);
   }
}
