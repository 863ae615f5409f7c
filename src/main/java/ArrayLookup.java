/**
 * Finds the constant of a fixed set by its id.
 */
public class ArrayLookup {

   ArrayLookup() throws Throwable {
      throw new Error();
   }

   /**
    * The element of values whose id is id, or null when none has it.
    */
   public static Identifiable lookup(Identifiable[] values, int id, byte unused) {
      for (int index = 0; index < values.length; ++index) {
         Identifiable value = values[index];
         if (value != null && value.getId((byte) 0) == id) {
            return value;
         }
      }

      return null;
   }

   public static Identifiable get(Identifiable[] values, int id, byte unused) {
      return lookup(values, id, unused);
   }

   /** The same as lookup, under the name the packet handlers use. */
   public static Identifiable forId(Identifiable[] values, int id, byte unused) {
      return lookup(values, id, unused);
   }

   /**
    * The element of values whose index is id, or null when none has it (for the constant sets
    * known by getIndex).
    */
   public static Indexed findById(Indexed[] values, int id, byte unused) {
      for (int index = 0; index < values.length; ++index) {
         Indexed value = values[index];
         if (value != null && value.getIndex((byte) 0) == id) {
            return value;
         }
      }

      return null;
   }
}
