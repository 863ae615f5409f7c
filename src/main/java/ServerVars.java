/**
 * The player's variables as the server sets them, kept in the client's variable store
 * (BridgeHolder.loaderA, the store PostLoadHooks hands to every reader): a var by its type, a var
 * bit inside the var it lives in. Nothing is written while the store is not built yet.
 */
public class ServerVars {

   /** The ids of the vars set since the update loop last took them, in the order they were first set. */
   final java.util.LinkedHashSet changed = new java.util.LinkedHashSet();

   /** The id of a var type; CacheEntry.setVarId stores it multiplied by -518366413. */
   static int varId(CacheEntry var) {
      return var.id * -2027087877;
   }

   /** Sets the var to value; a var outside the store is skipped. */
   void setConfig(CacheEntry var, int value, int unused) {
      AdapterBridge store = BridgeHolder.loaderA;
      if (store != null && var != null) {
         int id = varId(var);
         if (id >= 0 && id < store.values.length) {
            store.values[id] = value;
            this.changed.add(id);
         }
      }
   }

   /** Sets the bits of the var bit inside its var, keeping the var's other bits. */
   void setVarbit(BitFieldReader bit, int value, byte unused) {
      AdapterBridge store = BridgeHolder.loaderA;
      if (store != null && bit != null && bit.cacheEntry != null) {
         int id = varId(bit.cacheEntry);
         if (id >= 0 && id < store.values.length) {
            try {
               store.values[id] = bit.setBitsAt(store.values[id], value, 0);
               this.changed.add(id);
            } catch (BitRangeException e) {
               // A value wider than the field leaves the var as it was.
            }
         }
      }
   }

   /** Sets every var back to 0 (the reset-vars packet). */
   void reset(byte unused) {
      AdapterBridge store = BridgeHolder.loaderA;
      if (store != null) {
         for (int id = 0; id < store.values.length; id++) {
            if (store.values[id] != 0) {
               this.changed.add(id);
            }
         }
         java.util.Arrays.fill(store.values, 0);
      }
   }

   /**
    * Takes the next changed var id off the list, or -1 when none is left; the update loop calls it
    * with true to start its pass and false for the rest.
    */
   int nextChanged(boolean start, int unused) {
      java.util.Iterator ids = this.changed.iterator();
      if (!ids.hasNext()) {
         return -1;
      }

      int id = (Integer) ids.next();
      ids.remove();
      return id;
   }
}
