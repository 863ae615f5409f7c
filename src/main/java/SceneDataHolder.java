/**
 * The cache index the loading stages open for this part of the game.
 */
public class SceneDataHolder {
   static CacheIndex dataIndex;
}
