import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The stand-in's update blocks reach the actors and the drawn frame: the NPC's overhead text and
 * hit mark (its update mask), the local player's chat over his head (the player's mask), and the
 * frame's overlay pass (CachedIndex.renderEntityNames) puts the NPC's text on the view.
 */
class OverheadTextTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   static NpcEntity npc() {
      for (int index = 0; index < client.objectCount * 955614209; ++index) {
         ObjectVar entry = client.objectArray[index];
         if (entry != null && entry.object instanceof NpcEntity) {
            return (NpcEntity) entry.object;
         }
      }
      return null;
   }

   static boolean says(Actor actor, String text) {
      OverheadText overhead = actor == null ? null : actor.getOverheadText((byte) 0);
      return overhead != null && text.equals(overhead.getText((byte) 0));
   }

   static boolean hasHitMark(Actor actor) {
      for (int slot = 0; actor != null && slot < actor.spotAnimIds.length; ++slot) {
         if (actor.spotAnimIds[slot] == 0 && actor.spotAnimExpiry[slot] > client.gameCycle * -1255739433) {
            return true;
         }
      }
      return false;
   }

   static boolean drawn(String text) {
      for (int index = 0; index < client.overheadTextCount * 1137112521; ++index) {
         if (text.equals(client.overheadTexts[index].getText((byte) 0)) && client.overheadTextX[index] >= 0) {
            return true;
         }
      }
      return false;
   }

   /** Ticks and draws until done holds, for at most 30 seconds. */
   static void drawUntil(java.util.function.BooleanSupplier done) throws Exception {
      long deadline = System.currentTimeMillis() + 30000;
      while (!done.getAsBoolean()) {
         assertTrue(System.currentTimeMillis() < deadline, "game state " + client.gameState * 1881519639);
         WalkTest.ticks(1);
      }
   }

   @Test
   void theStandInsOverheadTextAndHitMarkReachTheActorsAndTheFrame() throws Exception {
      drawUntil(() -> says(npc(), "Hello from the stand-in."));
      drawUntil(() -> says(LocalPlayerHolder.localPlayer, "Hello, world."));
      drawUntil(() -> hasHitMark(npc()));
      assertEquals("12", InputDefinitionsHolder.inputDefinitions.getDefinition(0, 0).formatName(12, (byte) 0));
      drawUntil(() -> drawn("Hello from the stand-in."));
      drawUntil(() -> drawn("Hello, world."));
   }

   @Test
   void theNpcTakesTheModelsOfItsOverrideBlock() throws Exception {
      drawUntil(() -> npc() != null && npc().definition != null);
      NpcEntity npc = npc();
      PacketBuffer buffer = client.connection.packetBuffer;
      byte[] bytes = buffer.buffer;
      int position = buffer.position;
      // The mask 262144 (three mask bytes), the flags 2 (C form), a model id for each type model.
      int models = npc.definition.modelIds.length;
      buffer.buffer = java.util.Arrays.copyOf(new byte[] {64, 4, 4, -2}, 4 + 2 * models);
      buffer.position = 0;
      client.updateQueue[0] = npc.index * 1458531375;
      client.updateQueueSize = -758706625;
      try {
         EntryTable3.readNpcUpdates(0);
         assertTrue(npc.modelOverrides != null && java.util.Arrays.equals(new int[models], npc.modelOverrides.models));
      } finally {
         npc.modelOverrides = null;
         client.updateQueueSize = 0;
         buffer.buffer = bytes;
         buffer.position = position;
      }
   }
}
