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
}
