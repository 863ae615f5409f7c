/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op689Handlers {
   // Script op 689: the first commit does not have its body.
   static final void handleOp689(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(689);
   }
}
