/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op549Handlers {
   // Script op 549: the first commit does not have its body.
   static final void handleOp549(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(549);
   }
}
