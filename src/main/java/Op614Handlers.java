/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op614Handlers {
   // Script op 614: the first commit does not have its body.
   static final void handleOp614(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(614);
   }
}
