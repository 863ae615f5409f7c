/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op844Handlers {
   // Script op 844: the first commit does not have its body.
   static final void handleOp844(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(844);
   }
}
