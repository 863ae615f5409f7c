/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op183Handlers {
   // Script op 183: the first commit does not have its body.
   static final void handleOp183(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(183);
   }

   // Script op 657: the first commit does not have its body.
   static final void handleOp657(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(657);
   }
}
