/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op630Handlers {
   // Script op 630: the first commit does not have its body.
   static final void handleOp630(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(630);
   }

   // Script op 728: the first commit does not have its body.
   static final void handleOp728(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(728);
   }
}
