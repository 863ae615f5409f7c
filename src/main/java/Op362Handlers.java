/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op362Handlers {
   // Script op 362: the first commit does not have its body.
   static final void handleOp362(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(362);
   }
}
