/**
 * The water material as the environment-mapped water shader samples it: its normal map (texture
 * unit 0), null until the texture has been made. The shader looks its inputs up only once it is
 * loaded.
 */
public class MaterialSource {
   /**
    * The water's normal map, or null while it is not yet made.
    */
   Sampler normalMap;

   /**
    * Whether the normal map is there to be sampled.
    */
   public boolean isLoaded() {
      return this.normalMap != null;
   }
}
