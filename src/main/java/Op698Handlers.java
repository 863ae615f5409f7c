/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op698Handlers {
   // Script op 698: the first commit does not have its body.
   static final void handleOp698(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(698);
   }

   // Script op 803: the first commit does not have its body.
   static final void handleOp803(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(803);
   }

   // Script op 905: the first commit does not have its body.
   static final void handleOp905(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(905);
   }
}
