/**
 * The client's current language and the accessor of the fixed data slots.
 */
public class BitReverser {

   // The language every text lookup takes; English until the settings say otherwise.
   public static Language language = Language.LANGUAGE_EN;

   public static FixedDataAccessor fixedDataAccessor;

   BitReverser() throws Throwable {
      throw new Error();
   }

   /**
    * The pending update of the given kind and key; the same as DisplayMode2.getOrCreate.
    */
   public static KeyedNode getOrCreate(int kind, long key) {
      return DisplayMode2.getOrCreate(kind, key);
   }
}
