/**
 * The world address shown in place of the one IdHolder.buildWorldUrl makes
 * (ParticleEmitter.displayStatusText); null while none is set.
 */
public class WorldSettings {
   static String overrideUrl;
}
