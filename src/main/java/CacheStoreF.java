/**
 * The cache index the loading stages open for this part of the game.
 */
public class CacheStoreF {
   static CacheIndex cacheStoreIndex;

   /**
    * A scene's location entry (SceneLoader.cacheStoresF) as MapDecorationEffect reads it: the
    * position (tileX, tileY and level, read with 908451077, -314535037 and 1192216091; passed to
    * MinimapHelper.applyMapDecoration in that order), the location's kind (its groupValue the
    * layer, its id the shape) and its rotation (read with 1268308213). Nothing fills them yet: the
    * constructor from the scene's buffer is not written.
    */
   int tileX;
   int tileY;
   int level;
   OpcodeKind bounds;
   int rotation;
}
