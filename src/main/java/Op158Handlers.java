/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op158Handlers {
   // Script op 158: the first commit does not have its body.
   static final void handleOp158(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(158);
   }

   // Script op 206: the first commit does not have its body.
   static final void handleOp206(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(206);
   }
}
