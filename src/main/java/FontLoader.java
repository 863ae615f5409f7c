/**
 * Loads fonts by the id the readiness checks use; also holds the per-region load counts that the
 * region tables keep.
 */
public class FontLoader {
   /**
    * One count per region id of VertexGroup.regionIds; null while no region tables are set.
    */
   static int[] loadedCounts;

   FontLoader() throws Throwable {
      throw new Error();
   }

   /**
    * The font stored under id (a file of a single-group index, or a group holding one file), or
    * null while its data is not in the cache.
    */
   static BitmapFont loadFont(CacheIndex index, int id, int unused) {
      byte[] data = index.getFile(id, 0);
      return data == null ? null : new BitmapFont(data);
   }
}
