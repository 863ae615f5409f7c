/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op461Handlers {
   // Script op 461: the first commit does not have its body.
   static final void handleOp461(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(461);
   }

   // Script op 713: the first commit does not have its body.
   static final void handleOp713(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(713);
   }

   // Script op 823: the first commit does not have its body.
   static final void handleOp823(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(823);
   }
}
