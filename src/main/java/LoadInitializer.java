/**
 * Starts the loading screen's drawing thread for the current loading stage. Also holds the
 * checksum the name tables end with.
 */
public class LoadInitializer {

   /** The checksum read after the last name-table entry. Stored multiplied by 1967922739. */
   static int loadCounter;
   /** The same checksum as the scene-config table reads it. Stored multiplied by 1967922739. */
   static int tableChecksum;

   static void initialize(int unused) {
      LoadingStateManager.startLoadingThreadA();
   }

   /**
    * The text a grouped menu row shows: the group's title, as TerrainGrid.measureGroup measures
    * it; an untitled group shows nothing.
    */
   static String getText(NamedEntryQueue group, int unused) {
      return group.name == null ? "" : group.name;
   }
}
