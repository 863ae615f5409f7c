/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class ScriptStateException {
   // Script op 1003: the first commit does not have its body.
   static final void handleOp1003(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(1003);
   }
}
