/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op621Handlers {
   // Script op 621: the first commit does not have its body.
   static final void handleOp621(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(621);
   }
}
