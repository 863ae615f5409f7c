/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op111Handlers {
   // Script op 111: the first commit does not have its body.
   static final void handleOp111(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(111);
   }

   // Script op 617: the first commit does not have its body.
   static final void handleOp617(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(617);
   }

   // Script op 665: the first commit does not have its body.
   static final void handleOp665(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(665);
   }
}
