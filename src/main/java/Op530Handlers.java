/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op530Handlers {
   // Script op 530: the first commit does not have its body.
   static final void handleOp530(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(530);
   }

   // Script op 541: the first commit does not have its body.
   static final void handleOp541(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(541);
   }
}
