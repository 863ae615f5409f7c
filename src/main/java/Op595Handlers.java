/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op595Handlers {
   // Script op 595: the first commit does not have its body.
   static final void handleOp595(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(595);
   }

   // Script op 725: the first commit does not have its body.
   static final void handleOp725(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(725);
   }

   // Script op 856: the first commit does not have its body.
   static final void handleOp856(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(856);
   }
}
