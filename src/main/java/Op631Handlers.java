/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op631Handlers {
   // Script op 631: the first commit does not have its body.
   static final void handleOp631(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(631);
   }

   // Script op 703: the first commit does not have its body.
   static final void handleOp703(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(703);
   }
}
