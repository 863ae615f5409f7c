/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op159Handlers {
   // Script op 159: the first commit does not have its body.
   static final void handleOp159(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(159);
   }

   // Script op 427: the first commit does not have its body.
   static final void handleOp427(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(427);
   }
}
