/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op258Handlers {
   // Script op 258: the first commit does not have its body.
   static final void handleOp258(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(258);
   }
}
