/**
 * Holder of the char-array definitions that script op 729 (EnumDefinitionCache.pushStringChar)
 * reads. The tree shows no more of it: nothing makes or fills the loader.
 */
public class Loaders {
   /** Never set in the tree (no loader of char-array definitions is made), so it stays null. */
   static CharArrayLoader charArrayLoader;
}
