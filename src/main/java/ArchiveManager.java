/**
 * Which set of the game's content the client works with; the definition caches check it to
 * decide what they offer. Constants are compared by identity and found by id.
 */
public class ArchiveManager {

   public static final ArchiveManager DEFAULT_MANAGER = new ArchiveManager(0, "game1");

   public static final ArchiveManager primary = new ArchiveManager(1, "game2");

   public static final ArchiveManager FULL = new ArchiveManager(2, "game3");

   // Stored multiplied by 132040799, read with -179465313.
   public int id;

   /** The underlay definitions the definition-loaders loading stage builds (MapScene reads them). */
   static LoadHelperK holder2;

   ArchiveManager(int id, String name) {
      this.id = id * 132040799;
      this.name = name;
      this.archiveName = name;
   }

   /**
    * Every set, in id order.
    */
   public static ArchiveManager[] values() {
      return new ArchiveManager[]{DEFAULT_MANAGER, primary, FULL};
   }

   /**
    * The set's name, which the preference files in the home folder are named after.
    */
   public String name;
   /** The name the second preferences file is opened under; the same as name. */
   public String archiveName;
}
