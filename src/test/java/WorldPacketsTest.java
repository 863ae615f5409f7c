import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * What the stand-in sends in the world reaches the client through its own packet parser: the NPC
 * information packet adds the NPC near the player with its type, and the chat message lands in
 * the message history the chat box reads.
 */
class WorldPacketsTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   @Test
   void theStandInsNpcAndChatMessageArrive() throws Exception {
      StartTest.tickUntil(() -> {
         for (int index = 0; index < client.objectCount * 955614209; ++index) {
            ObjectVar entry = client.objectArray[index];
            if (entry != null && entry.object instanceof NpcEntity && ((NpcEntity) entry.object).definition != null) {
               return true;
            }
         }

         return false;
      });
      StartTest.tickUntil(() -> {
         for (WorldEntry entry : FrameCounter.entries) {
            if (entry != null && (entry.title + entry.subtitle + entry.description + entry.footer + entry.extra).contains("stand-in")) {
               return true;
            }
         }

         return false;
      });
      assertTrue(client.gameState * 1881519639 == 2);
   }
}
