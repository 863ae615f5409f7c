/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op307Handlers {
   // Script op 307: the first commit does not have its body.
   static final void handleOp307(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(307);
   }

   // Script op 637: the first commit does not have its body.
   static final void handleOp637(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(637);
   }

   // Script op 751: the first commit does not have its body.
   static final void handleOp751(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(751);
   }
}
