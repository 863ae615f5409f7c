/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op887Handlers {
   // Script op 887: the first commit does not have its body.
   static final void handleOp887(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(887);
   }
}
