/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op403Handlers {
   // Script op 403: the first commit does not have its body.
   static final void handleOp403(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(403);
   }
}
