/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op991Handlers {
   // Script op 991: the first commit does not have its body.
   static final void handleOp991(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(991);
   }
}
