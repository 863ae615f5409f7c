/**
 * The var types the var packets name by id: the client var domain's list, read through the
 * client's variable store.
 */
public class VarpLoader {

   static VarpLoader definitions = new VarpLoader();

   /** The var type of that id, with its id set (CacheEntry.setVarId); null outside the store. */
   CacheEntry getVarp(int id, int unused) {
      AdapterBridge store = BridgeHolder.loaderA;
      CacheEntry var = store == null ? null : store.findCacheEntry(null, id, (byte) 0);
      if (var != null) {
         var.setVarId(id, 0);
      }

      return var;
   }
}
