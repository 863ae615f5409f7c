/**
 * The groups of the defaults archive (SceneDataHolder.dataIndex) that the loading stages read:
 * the settings group (levels of the option set) and the game defaults group.
 */
public class DataFileKey {

   static final DataFileKey primaryFile = new DataFileKey(0);
   static final DataFileKey secondaryFile = new DataFileKey(1);

   /** The group id, stored multiplied by -1822034595 (read with -1281620235). */
   int id;

   DataFileKey(int id) {
      this.id = id * -1822034595;
   }
}
