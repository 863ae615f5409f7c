/**
 * The var bits the var-bit packets name by id, from the var bit loader the client's variable
 * store reads them with.
 */
public class VarbitLoader {

   static VarbitLoader definitions = new VarbitLoader();

   /** The var bit of that id; null while the store or the definition is not there. */
   BitFieldReader getVarbit(int id, byte unused) {
      AdapterBridge store = BridgeHolder.loaderA;
      return store == null ? null : store.findBitField(id, 0);
   }
}
