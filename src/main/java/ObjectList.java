/**
 * Opens interfaces inside components of others (the server's open-sub-interface packets).
 */
public class ObjectList {

   /**
    * Opens the interface of entry inside component parentId, closing the one open there before;
    * keys are the interface's four key ints. The work is ObjectMode.replaceSceneEntity's.
    */
   static TileNode openInterface(int parentId, TileNode entry, int[] keys, boolean keepChildren, int unused) {
      return ObjectMode.replaceSceneEntity(parentId, entry, keys, keepChildren, unused);
   }
}
