/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op523Handlers {
   // Script op 523: the first commit does not have its body.
   static final void handleOp523(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(523);
   }
}
