/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op862Handlers {
   // Script op 862: the first commit does not have its body.
   static final void handleOp862(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(862);
   }
}
