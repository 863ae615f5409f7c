/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op509Handlers {
   // Script op 509: the first commit does not have its body.
   static final void handleOp509(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(509);
   }
}
