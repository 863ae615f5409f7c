/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op29Handlers {
   // Script op 29: the first commit does not have its body.
   static final void handleOp29(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(29);
   }

   // Script op 883: the first commit does not have its body.
   static final void handleOp883(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(883);
   }
}
