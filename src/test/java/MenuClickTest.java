import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The menu by right click: a right click on the ground of the game view, given to the mouse
 * handler as the window gives it, opens the menu holding the walk entry (action 23) on a row of
 * its own; a left click on that row sends the walk to the tile under the right click, and the
 * stand-in walks the local player there.
 */
class MenuClickTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   @Test
   void aRightClickOpensTheMenuAndItsWalkEntryWalks() throws Exception {
      WalkTest.ticks(20);
      int startX = LocalPlayerHolder.localPlayer.pathX[0];
      int startY = LocalPlayerHolder.localPlayer.pathY[0];
      WalkTest.mouse(MouseEvent.MOUSE_MOVED, 300, 150, MouseEvent.NOBUTTON);
      WalkTest.ticks(5);
      WalkTest.mouse(MouseEvent.MOUSE_PRESSED, 300, 150, MouseEvent.BUTTON3);
      WalkTest.ticks(3);
      WalkTest.mouse(MouseEvent.MOUSE_RELEASED, 300, 150, MouseEvent.BUTTON3);
      WalkTest.ticks(3);
      assertTrue(ClientState.menuOpen, "the right click opens the menu");

      MenuEntry walk = null;
      for (MenuEntry entry = (MenuEntry) ClientState.menuEntries.first((byte) 0); entry != null; entry = (MenuEntry) ClientState.menuEntries.next(0)) {
         if (entry.actionCode * 1158601069 == 23) {
            walk = entry;
         }
      }
      assertNotNull(walk, "the walk entry is among the menu's entries");
      int padding = ClientState.fontPadding * 785131703;
      assertTrue(padding > 0, "the menu's rows lie apart");

      // The walk entry's row as EntryRef.drawMenu lays the rows out, fontPadding apart with the
      // first baseline 31 px below the menu's top: a grouped menu lists its groups from the top
      // down, a plain one its entries from the bottom up.
      int walkRow = -1;
      int row = 0;
      if (ClientState.grouped) {
         for (NamedEntryQueue group = (NamedEntryQueue) ClientState.groups.startFromHead(0); group != null; group = (NamedEntryQueue) ClientState.groups.pollCursorAt(0)) {
            if (group.nodes.sentinel.nextDual == walk) {
               walkRow = row;
            }
            ++row;
         }
      } else {
         int count = ClientState.entryCount * -303511557;
         for (MenuEntry entry = (MenuEntry) ClientState.menuEntries.first((byte) 0); entry != null; entry = (MenuEntry) ClientState.menuEntries.next(0)) {
            if (entry == walk) {
               walkRow = count - 1 - row;
            }
            ++row;
         }
      }
      assertTrue(walkRow >= 0, "the walk entry has a row of its own");

      int left = CounterHolder.counter * -1625796245;
      int top = TimingSource.scratchCounter * 1044377915;
      int baseline = top + 31 + padding * walkRow;
      int x = left + 5;
      int y = baseline - 4;
      WalkTest.mouse(MouseEvent.MOUSE_MOVED, x, y, MouseEvent.NOBUTTON);
      WalkTest.ticks(3);
      // Let go after one frame: today a button still held once the menu has closed also walks to
      // the ground under the mouse (the hover binding keeps its own edge state).
      WalkTest.mouse(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1);
      WalkTest.ticks(1);
      WalkTest.mouse(MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1);
      // The walk goes to the tile the entry was queued for, under the right click.
      int toX = walk.sceneX * 1129789703;
      int toY = walk.sceneY * 687573979;
      assertTrue(toX != startX || toY != startY, "the right click was not on the player's own tile");
      StartTest.tickUntil(() -> LocalPlayerHolder.localPlayer.pathX[0] == toX && LocalPlayerHolder.localPlayer.pathY[0] == toY);
      assertTrue(!ClientState.menuOpen, "choosing an entry closes the menu");
   }
}
