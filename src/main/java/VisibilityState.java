/**
 * The world map elements that scripts have hidden: mapA holds the element ids, mapB the element
 * categories (IconInfo.id and mapKeyB, which ItemSearchUtil.isItemVisible looks up), one
 * plain node per hidden key (EntityRegistry.scriptSetEntry and scriptSetEntryAlt add and remove
 * them). Both are null until a world map has loaded (CacheEntryLoader.loadStep makes them).
 */
public class VisibilityState {

   /** The hidden element ids. */
   static LinkedNodeTable mapA;

   /** The hidden element categories. */
   static LinkedNodeTable mapB;
}
