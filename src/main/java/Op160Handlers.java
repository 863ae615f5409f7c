/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op160Handlers {
   // Script op 160: the first commit does not have its body.
   static final void handleOp160(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(160);
   }

   // Script op 284: the first commit does not have its body.
   static final void handleOp284(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(284);
   }

   // Script op 485: the first commit does not have its body.
   static final void handleOp485(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(485);
   }
}
