import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The stand-in's animations reach the actors and advance: the NPC plays the sequence of its
 * update mask, the local player's spot animation (the player's mask) is posed in its model, and
 * the projectile packet launches a projectile from the NPC that flies towards the player.
 */
class SpotAnimationTest {

   @BeforeAll
   static void inTheWorld() throws Exception {
      WalkTest.inTheWorld();
   }

   static ProjectileEntity projectile() {
      ParticleNode node = (ParticleNode) client.spotAnimations.first((byte) 0);
      return node == null ? null : node.projectile;
   }

   /** The projectile's distance on the ground from the local player. */
   static double distance(ProjectileEntity projectile) {
      Vector3 from = projectile.getPosition().position;
      Vector3 to = LocalPlayerHolder.localPlayer.getPosition().position;
      return Math.hypot(from.x - to.x, from.z - to.z);
   }

   @Test
   void theNpcsSequenceThePlayersSpotAnimationAndTheProjectileRun() throws Exception {
      OverheadTextTest.drawUntil(() -> {
         NpcEntity npc = OverheadTextTest.npc();
         return npc != null && npc.animationState.getSequenceId(0) == 0 && npc.animationState.frameIndex * 701594773 == 1;
      });

      OverheadTextTest.drawUntil(() -> LocalPlayerHolder.localPlayer.spotAnimSlots[0].spotAnimId * 1475396065 == 0);
      TimeSource slot = LocalPlayerHolder.localPlayer.spotAnimSlots[0];
      assertNotNull(Actor.sequenceTable.getSequence(0, 0).getModel(ChecksumKey.graphicsContext, 0, slot.animator, (byte) 2, 0));

      OverheadTextTest.drawUntil(() -> projectile() != null && projectile().isLaunched);
      ProjectileEntity projectile = projectile();
      double start = distance(projectile);
      OverheadTextTest.drawUntil(() -> distance(projectile) < start - 64 || projectile() != projectile);
      assertTrue(distance(projectile) < start);
   }
}
