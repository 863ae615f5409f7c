/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op791Handlers {
   // Script op 791: the first commit does not have its body.
   static final void handleOp791(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(791);
   }
}
