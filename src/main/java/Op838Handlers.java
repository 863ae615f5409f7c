/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op838Handlers {
   // Script op 838: the first commit does not have its body.
   static final void handleOp838(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(838);
   }
}
