/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op825Handlers {
   // Script op 825: the first commit does not have its body.
   static final void handleOp825(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(825);
   }
}
