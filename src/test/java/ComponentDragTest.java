import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A component dragged: the stand-in's button, picked up as script op 842 does it, is held in the
 * root's box with its anchor where it lies (the tick's pass, read by MinimapHelper.updateMapCamera),
 * moves with the mouse once dragged past the threshold over another component, and is let go on
 * release.
 */
class ComponentDragTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   @Test
   void theButtonIsDraggedAndLetGo() throws Exception {
      WalkTest.ticks(10);
      ObjectDefinition button = ComponentScripts.getWidget(5, 0);
      int left = button.cacheCounter * -610538091;
      int top = button.flagsK * 111746753;
      int x = left + button.minimapFlag * 516053361 / 2;
      int y = top + button.flagsB * 437250785 / 2;
      WalkTest.mouse(MouseEvent.MOUSE_MOVED, x, y, MouseEvent.NOBUTTON);
      WalkTest.ticks(1);
      WalkTest.mouse(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1);
      WalkTest.ticks(1);
      // A drop hook makes it a component a drag may take (op 842 picks it up).
      button.ops = new Object[] {4242};
      BinaryToggle.selectComponent(button, x - left, y - top, 0);
      WalkTest.ticks(2);
      assertTrue(client.dragging && client.mouseHeld, "the pass meets the dragged component and its box");
      assertEquals(left, client.dragAnchorX * 259435555);
      assertEquals(top, client.dragAnchorY * -1389395709);

      MouseHandler mouse = (MouseHandler) NanoTimer.clockHandler;
      mouse.mouseDragged(new MouseEvent(SceneSpot.canvas, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(), 0, x + 60, y + 40, 1, false, MouseEvent.BUTTON1));
      WalkTest.ticks(2);
      assertTrue(client.dragConfirmed, "a drag past the threshold is confirmed");
      assertTrue(client.otherTarget != button, "the drop target is the component under the mouse");

      WalkTest.mouse(MouseEvent.MOUSE_RELEASED, x + 60, y + 40, MouseEvent.BUTTON1);
      WalkTest.ticks(1);
      assertNull(client.dragTarget);
      button.ops = null;
   }

   @Test
   void aHandlerAttachedAgainStillQueuesEvents() {
      Canvas canvas = new Canvas();
      MouseHandler handler = new MouseHandler(canvas, true);
      handler.attach(canvas);
      handler.mouseMoved(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, 7, 9, 0, false, MouseEvent.NOBUTTON));
      handler.flipBuffers();
      assertNotNull(handler.peekEvent(), "the move is queued and read after the flip");
   }
}
