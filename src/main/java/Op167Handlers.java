/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op167Handlers {
   // Script op 167: the first commit does not have its body.
   static final void handleOp167(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(167);
   }

   // Script op 449: the first commit does not have its body.
   static final void handleOp449(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(449);
   }
}
