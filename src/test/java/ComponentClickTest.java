import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A click on a component: with the mouse over the stand-in's button (component 5 of interface 0,
 * its option 0 allowed and named), the tick's pass over the interface queues the button's option
 * as a menu entry (action 57); a left click chooses it and sends the component option packet,
 * which the stand-in answers with a chat message that reaches the message history.
 */
class ComponentClickTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   @Test
   void aClickOnTheButtonSendsItsOption() throws Exception {
      WalkTest.ticks(10);
      ObjectDefinition button = ComponentScripts.getWidget(5, 0);
      assertTrue(button != null, "the root interface holds the button");
      // The button's parent is the root, which lies at the frame's top left.
      int x = button.cacheCounter * -610538091 + button.minimapFlag * 516053361 / 2;
      int y = button.flagsK * 111746753 + button.flagsB * 437250785 / 2;
      WalkTest.mouse(MouseEvent.MOUSE_MOVED, x, y, MouseEvent.NOBUTTON);
      WalkTest.ticks(1);
      assertTrue(HoverState.hoveredObjectDef == button, "the button is the hovered component");

      boolean queued = false;
      for (MenuEntry entry = (MenuEntry) ClientState.menuEntries.first((byte) 0); entry != null; entry = (MenuEntry) ClientState.menuEntries.next(0)) {
         if (entry.actionCode * 1158601069 == 57) {
            queued = true;
         }
      }
      assertTrue(queued, "the button's option is a menu entry");

      WalkTest.mouse(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1);
      WalkTest.ticks(1);
      WalkTest.mouse(MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1);
      StartTest.tickUntil(() -> {
         for (WorldEntry line : FrameCounter.entries) {
            if (line != null && "Option 1 of Button chosen.".equals(line.extra)) {
               return true;
            }
         }
         return false;
      });
   }
}
