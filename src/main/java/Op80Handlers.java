/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op80Handlers {
   // Script op 80: the first commit does not have its body.
   static final void handleOp80(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(80);
   }
}
