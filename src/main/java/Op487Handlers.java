/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op487Handlers {
   // Script op 487: the first commit does not have its body.
   static final void handleOp487(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(487);
   }
}
