/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op490Handlers {
   // Script op 490: the first commit does not have its body.
   static final void handleOp490(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(490);
   }

   // Script op 752: the first commit does not have its body.
   static final void handleOp752(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(752);
   }
}
