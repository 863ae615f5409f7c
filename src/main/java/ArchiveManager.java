/**
 * Which set of the game's content the client works with; the definition caches check it to
 * decide what they offer. Constants are compared by identity and found by id.
 */
public class ArchiveManager {

   public static final ArchiveManager DEFAULT_MANAGER = new ArchiveManager(0);

   public static final ArchiveManager primary = new ArchiveManager(1);

   public static final ArchiveManager FULL = new ArchiveManager(2);

   // Stored multiplied by 132040799, read with -179465313.
   public int id;

   ArchiveManager(int id) {
      this.id = id * 132040799;
   }

   /**
    * Every set, in id order.
    */
   public static ArchiveManager[] values() {
      return new ArchiveManager[]{DEFAULT_MANAGER, primary, FULL};
   }
}
