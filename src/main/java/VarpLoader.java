/**
 * The var types the var packets name by id: the player var list (client.entryRegistry), so a var
 * the server sets is the var type the client scripts read.
 */
public class VarpLoader {

   static VarpLoader definitions = new VarpLoader();

   /** The player var type of that id (VarTypeList.getEntry, with its id set). */
   CacheEntry getVarp(int id, int unused) {
      return client.entryRegistry.getEntry(id, unused);
   }
}
