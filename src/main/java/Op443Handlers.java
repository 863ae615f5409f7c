/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op443Handlers {
   // Script op 443: the first commit does not have its body.
   static final void handleOp443(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(443);
   }
}
