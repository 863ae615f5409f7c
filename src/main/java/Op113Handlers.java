/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op113Handlers {
   // Script op 113: the first commit does not have its body.
   static final void handleOp113(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(113);
   }

   // Script op 1038: the first commit does not have its body.
   static final void handleOp1038(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(1038);
   }
}
