/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op995Handlers {
   // Script op 995: the first commit does not have its body.
   static final void handleOp995(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(995);
   }
}
