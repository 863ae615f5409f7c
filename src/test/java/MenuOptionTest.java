import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Options on what lies under the mouse: the NPC's type options (Talk-to, Greet) and the ground
 * item's (the item loader's Take) are queued by the hover check; a right click opens the menu
 * with them, a left click on the option's row sends its packet (NPC_OPTION_1,
 * GROUND_ITEM_OPTION_3), and the stand-in answers with a chat message naming what was chosen.
 */
class MenuOptionTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   /** The menu entry with that action code among those queued now, or null. */
   static MenuEntry entry(int code) {
      for (MenuEntry entry = (MenuEntry) ClientState.menuEntries.first((byte) 0); entry != null; entry = (MenuEntry) ClientState.menuEntries.next(0)) {
         if (entry.actionCode * 1158601069 == code) {
            return entry;
         }
      }
      return null;
   }

   /** Whether a recent line of the message history holds the text. */
   static boolean inHistory(String text) {
      for (int index = 0; index < 10; ++index) {
         if (FrameCounter.entries[index] != null && text.equals(FrameCounter.entries[index].extra)) {
            return true;
         }
      }
      return false;
   }

   /**
    * Moves the mouse over the game view until the hover check queues an entry with the code,
    * right-clicks there, and left-clicks the entry's row in the menu that opens (its row as
    * EntryRef.drawMenu lays a plain menu out, as MenuClickTest works it out).
    */
   static MenuEntry choose(int code, String option, String target) throws Exception {
      for (int attempt = 0; attempt < 3 && !ClientState.menuOpen; ++attempt) {
         boolean found = false;
         for (int y = 40; y < 330 && !found; y += 14) {
            for (int x = 10; x < 510 && !found; x += 14) {
               WalkTest.mouse(MouseEvent.MOUSE_MOVED, x, y, MouseEvent.NOBUTTON);
               WalkTest.ticks(1);
               if (entry(code) != null) {
                  found = true;
                  WalkTest.mouse(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON3);
                  WalkTest.ticks(2);
                  WalkTest.mouse(MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON3);
                  WalkTest.ticks(2);
               }
            }
         }
         MenuEntry chosen = entry(code);
         if (ClientState.menuOpen && chosen == null) {
            // The target stepped away under the click: the menu goes once the mouse leaves it.
            WalkTest.mouse(MouseEvent.MOUSE_MOVED, 5, 5, MouseEvent.NOBUTTON);
            WalkTest.ticks(5);
         }
      }
      assertTrue(ClientState.menuOpen, "the right click opens the menu");
      MenuEntry chosen = entry(code);
      assertNotNull(chosen, "the menu holds the option");
      assertTrue(option.equals(chosen.primaryText) && chosen.groupName.endsWith(target), "the option names its target");

      int count = ClientState.entryCount * -303511557;
      int row = -1;
      int index = 0;
      for (MenuEntry entry = (MenuEntry) ClientState.menuEntries.first((byte) 0); entry != null; entry = (MenuEntry) ClientState.menuEntries.next(0)) {
         if (entry == chosen) {
            row = count - 1 - index;
         }
         ++index;
      }
      int x = CounterHolder.counter * -1625796245 + 5;
      int y = TimingSource.scratchCounter * 1044377915 + 31 + ClientState.fontPadding * 785131703 * row - 4;
      WalkTest.mouse(MouseEvent.MOUSE_MOVED, x, y, MouseEvent.NOBUTTON);
      WalkTest.ticks(3);
      WalkTest.mouse(MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1);
      WalkTest.ticks(1);
      WalkTest.mouse(MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1);
      WalkTest.ticks(2);
      return chosen;
   }

   @Test
   void anNpcsOptionIsSentAndAnswered() throws Exception {
      WalkTest.ticks(20);
      choose(9, "Talk-to", "Guide");
      StartTest.tickUntil(() -> inHistory("You chose Talk-to on the Guide."));
   }

   @Test
   void aGroundItemsOptionIsSentAndAnswered() throws Exception {
      WalkTest.ticks(20);
      MenuEntry take = choose(20, "Take", "Pebble");
      // The row names the item in a colour that shows on the menu's black.
      String row = ScriptEffectList.text(take);
      assertTrue(row.startsWith("Take <col=") && row.endsWith(">Pebble") && !row.contains("<col=0>"), row);
      StartTest.tickUntil(() -> inHistory("You chose option 3 on the Pebble."));
   }

   @Test
   void aGroundStackListsItsMostValuableItemFirst() throws Exception {
      // Two item types no file names (default definitions), on a tile outside any scene.
      Definitions.itemLoader.getItemDefinition(1000, 0).cost = 5 * ItemDefinition.ENC_COST;
      Definitions.itemLoader.getItemDefinition(1001, 0).cost = 9 * ItemDefinition.ENC_COST;
      WidgetValueType.insertStackedItem(3, 16000, 16000, new PositionNode(1000, 1), (short) 0);
      WidgetValueType.insertStackedItem(3, 16000, 16000, new PositionNode(1001, 1), (short) 0);
      TileObjectList stack = (TileObjectList) client.objectTable.get(3L << 28 | 16000 << 14 | 16000);
      stack.unlink(0);
      assertEquals(1001, ((PositionNode) stack.list.first((byte) 0)).posX * -393176903);
   }
}
