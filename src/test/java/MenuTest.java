import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * The right-click menu: the options the scene queues are counted and grouped by their target,
 * and the region reset clears every one of them.
 */
class MenuTest {

   @Test
   void optionsOnOneTargetShareAGroupAndTheRegionResetClearsThem() {
      // From an empty menu: a frame that ran before leaves the cancel option in it.
      StateReset.resetNetworkState((byte) 0);
      BitMode.queueRequest("Take", "Coins", 0, 20, 995, 0L, 5, 6, false, false, 77L, false, 0);
      BitMode.queueRequest("Examine", "Coins", 0, 1004, 995, 0L, 5, 6, false, false, 77L, false, 0);
      BitMode.queueRequest("Walk here", "", 0, 23, -1, 0L, 5, 6, false, false, 0L, false, 0);

      assertEquals(3, ClientState.entryCount * -303511557);
      assertEquals(2, ClientState.groupCount * 905723229);
      NamedEntryQueue coins = (NamedEntryQueue) ClientState.nameGroups.findFirst(77L);
      // A group keeps its options sorted by action code.
      assertEquals(2, coins.size * 244043713);
      assertEquals("Take", ((MenuEntry) coins.nodes.startFromHead(0)).primaryText);

      StateReset.resetNetworkState((byte) 0);

      assertEquals(0, ClientState.entryCount * -303511557);
      assertEquals(0, ClientState.groupCount * 905723229);
      assertNull(ClientState.menuEntries.first((byte) 68));
      assertNull(ClientState.nameGroups.findFirst(77L));
   }
}
