/**
 * The order entries of a NamedEntryQueue are kept in: by id, lowest first.
 */
public class RenderOrder {

   RenderOrder() throws Throwable {
      throw new Error();
   }

   /**
    * True when an entry with the first id goes before one with the second.
    */
   public static boolean shouldRenderPair(int firstId, int secondId, byte unused) {
      return firstId < secondId;
   }
}
