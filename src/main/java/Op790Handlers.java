/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op790Handlers {
   // Script op 790: the first commit does not have its body.
   static final void handleOp790(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(790);
   }
}
