/**
 * Keeps the screen tint's previous red channel while a tint effect runs, so it can be restored.
 */
public class CacheStats {
   // Stored encoded, as TintEffect writes it.
   static int fileCount;

   CacheStats() throws Throwable {
      throw new Error();
   }
}
