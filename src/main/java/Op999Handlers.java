/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op999Handlers {
   // Script op 999: the first commit does not have its body.
   static final void handleOp999(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(999);
   }
}
