/**
 * The cache index the loading stages open for this part of the game.
 */
public class SceneDataHolder {
   static CacheIndex dataIndex;

   /** The defaults archive's group after the range table (group 6), as a table of int values. */
   static DefaultsTable createSceneData(int dummy) {
      return new DefaultsTable(dataIndex, 6);
   }
}
