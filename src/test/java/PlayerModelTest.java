import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The local player's body: the appearance block of the stand-in's first player update (kit 0 in
 * the first kit slot) goes into the player's model builder, which builds the model the scene draws
 * from the kit the stand-in serves.
 */
class PlayerModelTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   @Test
   void theAppearanceBlockBuildsThePlayersModel() throws Exception {
      Player player = LocalPlayerHolder.localPlayer;
      StartTest.tickUntil(() -> player.appearance != null);
      assertEquals("player", player.appearance.name);
      assertNotNull(player.appearanceData, "the appearance gives the player a body");
      assertEquals(0 | ModelBuilder.FLAG_KIT_REF, player.appearanceData.partIds[ModelBuilder.kitSlotMap[0]], "kit 0 in the first kit slot");
      // The kit's model comes from the file server; the build waits for it.
      StartTest.tickUntil(() -> player.tryDrawModel(ChecksumKey.graphicsContext, 0));
      assertNotNull(player.spotAnimModels[0], "the model the scene draws");
   }
}
