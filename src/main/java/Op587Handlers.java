/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op587Handlers {
   // Script op 587: the first commit does not have its body.
   static final void handleOp587(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(587);
   }
}
