/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op43Handlers {
   // Script op 43: the first commit does not have its body.
   static final void handleOp43(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(43);
   }

   // Script op 513: the first commit does not have its body.
   static final void handleOp513(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(513);
   }
}
