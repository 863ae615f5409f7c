/**
 * An entry known by its id (kept encoded, times -1801511945), as listed by {@link IdEntries}.
 */
public class IdEntry {
   /** The id, times -1801511945. */
   public int id;

   public IdEntry(int id) {
      this.id = id * -1347807801;
   }
}
