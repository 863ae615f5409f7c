/**
 * The cache index the loading stages open for this part of the game.
 */
public class AuxiliaryArchives {
   static CacheIndex auxIndexA;
}
