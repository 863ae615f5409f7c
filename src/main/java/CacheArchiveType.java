/**
 * Config archive groups named by what they hold; the id is kept times -387111137, so reads
 * multiply by 2022937823 as for {@link BitMode} codes.
 */
public final class CacheArchiveType {
   /** Spot animations (graphics). */
   public static final CacheArchiveType SPOT_DEFINITIONS = new CacheArchiveType(13);

   public final int id;

   CacheArchiveType(int id) {
      this.id = id * -387111137;
   }
}
