/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op584Handlers {
   // Script op 584: the first commit does not have its body.
   static final void handleOp584(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(584);
   }
}
