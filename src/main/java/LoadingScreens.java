/**
 * State of the loading screens: their archive and its version, the parts shown, the weight of
 * each archive in the overall progress, and the progress the weighted stage started from.
 */
public class LoadingScreens {

   // Share of each archive in the overall progress, by archive id; the same weights the
   // loading stages use.
   public static int[] archiveWeights = LoadingStateManager.stageWeights;

   public static CacheIndex screenArchive;

   // Index versions; stored multiplied by -241066587 (screens) and -672042043 (sprites).
   public static int screenArchiveVersion;

   public static int spriteArchiveVersion;

   public static LoadTask[] screenParts;

   // The first weighted reading, -1 before it; stored multiplied by -1556027283, read with
   // 784294245.
   public static int startPercent = -1 * -1556027283;

   LoadingScreens() throws Throwable {
      throw new Error();
   }
}
