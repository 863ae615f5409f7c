/**
 * The list of {@link IdEntry} values that lookups by id search.
 */
public final class IdEntries {
   static IdEntry[] entries = new IdEntry[0];

   public static IdEntry[] getAll(int dummy) {
      return entries;
   }
}
