/**
 * Finds a constant of a fixed set by its id, as ArrayLookup.lookup does.
 */
public class EnumLookup {

   public static Identifiable getEnumValue(Identifiable[] values, int id, byte dummy) {
      return ArrayLookup.lookup(values, id, dummy);
   }
}
