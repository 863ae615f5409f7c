/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op27Handlers {
   // Script op 27: the first commit does not have its body.
   static final void handleOp27(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(27);
   }
}
