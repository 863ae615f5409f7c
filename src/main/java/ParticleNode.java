/**
 * A list node holding one projectile in flight, in client.spotAnimations: CacheBundle adds the
 * ones a zone packet launches, and BufferConstants.updateSpotAnimations moves and draws them each
 * frame until their end cycle.
 */
public class ParticleNode extends Node {

   /** The projectile. */
   public ProjectileEntity projectile;

   public ParticleNode(ProjectileEntity projectile) {
      this.projectile = projectile;
   }
}
