/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op52Handlers {
   // Script op 52: the first commit does not have its body.
   static final void handleOp52(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(52);
   }
}
