/**
 * The cache index the loading stages open for this part of the game.
 */
public class CacheStoreF {
   static CacheIndex cacheStoreIndex;

   /**
    * A scene's location entry (SceneLoader.cacheStoresF) as MapDecorationEffect reads it: the
    * position (tileX, tileY and level, read with 908451077, -314535037 and 1192216091; passed to
    * MinimapHelper.applyMapDecoration in that order), the location's kind (its groupValue the
    * layer, its id the shape) and its rotation (read with 1268308213). Nothing fills them: the
    * tree shows no layout for the entry, and no job loads a scripted scene.
    */
   int tileX;
   int tileY;
   int level;
   OpcodeKind bounds;
   int rotation;

   // The tree shows no more of the entry's decoding; it reads nothing.
   CacheStoreF(RS2Buffer buffer) {
   }

   // The tree shows no more of it: the entry counts as loaded, so the scene's ready stage goes on.
   boolean isLoaded(int dummy) {
      return true;
   }
}
