/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op62Handlers {
   // Script op 62: the first commit does not have its body.
   static final void handleOp62(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(62);
   }

   // Script op 495: the first commit does not have its body.
   static final void handleOp495(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(495);
   }
}
