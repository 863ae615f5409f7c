/**
 * The cache index the loading stages open for this part of the game.
 */
public class ScriptEffectArchive {
   static CacheIndex scriptEffectIndex;
}
