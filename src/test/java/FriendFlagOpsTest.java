import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The friends list's two flag ops (257, MiscUtil.pushEntryFlag, and 798,
 * WidgetNode.pushPlayerVisibility) read the contact at the popped index, and a menu entry's
 * category (KeyedEntryTable.getCategory) takes the ground-item and location tests the tree shows.
 */
class FriendFlagOpsTest {
   ScriptState state = new ScriptState();

   int pushAndRun(int index, boolean visibilityOp) {
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = index;
      if (visibilityOp) {
         WidgetNode.pushPlayerVisibility(state, (byte)103);
      } else {
         MiscUtil.pushEntryFlag(state, -2137169960);
      }

      return state.intStack[(state.stackPointer -= 98312473) * -937710807];
   }

   @Test
   void theFlagOpsReadTheContactAtTheIndex() {
      client.contacts = new Contact[4096];
      client.friendListState = 2 * -596760795;
      client.friendCount = 2 * 139725261;
      client.contacts[0] = new Contact();
      client.contacts[1] = new Contact();
      client.contacts[1].enabled = true;
      client.contacts[1].isVisible = true;
      assertEquals(0, pushAndRun(0, true));
      assertEquals(0, pushAndRun(0, false));
      assertEquals(1, pushAndRun(1, true));
      assertEquals(1, pushAndRun(1, false));
      assertEquals(0, pushAndRun(2, true));
      assertEquals(0, pushAndRun(2, false));
   }

   @Test
   void aMenuEntrysCategoryFollowsItsActionCode() {
      ClientState.menuOpen = false;
      assertEquals(2, KeyedEntryTable.getCategory(new MenuEntry("", "", -1, 18, -1, 0L, 0, 0, 0L, false), 0));
      assertEquals(3, KeyedEntryTable.getCategory(new MenuEntry("", "", -1, 3, -1, 0L, 0, 0, 0L, false), 0));
      assertEquals(8, KeyedEntryTable.getCategory(new MenuEntry("", "", -1, 16, -1, 0L, 0, 0, 0L, false), 0));
      assertEquals(5, KeyedEntryTable.getCategory(new MenuEntry("", "", -1, 44, -1, 0L, 0, 0, 0L, false), 0));
   }
}
