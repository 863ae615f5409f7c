/**
 * The cache index the loading stages open for this part of the game.
 */
public class CacheStoreQ {
   static CacheIndex cacheStoreQIndex;

   // Script op 165: the first commit does not have its body.
   static final void handleOp165(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(165);
   }

   // Script op 648: the first commit does not have its body.
   static final void handleOp648(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(648);
   }

   // Script op 847: the first commit does not have its body.
   static final void handleOp847(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(847);
   }

   // Script op 1025: the first commit does not have its body.
   static final void handleOp1025(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(1025);
   }
}
