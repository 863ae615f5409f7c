/**
 * Launches the projectiles of the zone projectile packet (CacheBundle), the same way the packet's
 * targeted-effect form does: a ProjectileEntity in client.spotAnimations, aimed at its end point
 * until BufferConstants.updateSpotAnimations retargets it at its target each cycle.
 */
public class ProjectileSpawner {

   /**
    * Launches one projectile from (fromX, fromY) to (toX, toY), in scene units on the current
    * plane; startHeight and endHeight are the heights above the ground at either end, delay and
    * duration the cycles from now at which it sets off and lands. source is the entity it starts
    * from and target the one it follows (0 for none; positive for an NPC slot + 1, negative for a
    * player), slot the target's attachment slot (-1 for none).
    */
   static void spawn(int gfx, int source, int target, int slot, int startHeight, int endHeight, int fromX, int fromY, int toX,
         int toY, int delay, int duration, int slope, int cameraSpace, boolean followsTerrain, int inertia, int unused) {
      int plane = DefinitionCache2.staticCount * -1949414095;
      int cycle = client.gameCycle * -1255739433;
      ProjectileEntity projectile = new ProjectileEntity(client.activeRegion.getScene(-2045526760), gfx, plane, plane,
            fromX, fromY, startHeight, cycle + delay, cycle + duration, slope, cameraSpace, source, target, endHeight,
            followsTerrain, slot, inertia);
      projectile.moveTowards(toX, toY, ObjectListManager.getTileFlags(toX, toY, plane, (byte) -64) - endHeight, cycle + delay,
            (byte) 1);
      client.spotAnimations.add(new ParticleNode(projectile), (byte) 126);
   }
}
