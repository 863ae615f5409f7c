/**
 * The category a {@link PlayerRecord} belongs to: an id and its display name.
 */
public class RecordCategory {

   /** The category id; stored multiplied by -1323989431, read with -1041150983. */
   public int id;

   public String name;

   public RecordCategory(int id, String name) {
      this.id = id * -1323989431;
      this.name = name;
   }
}
