/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op656Handlers {
   // Script op 656: the first commit does not have its body.
   static final void handleOp656(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(656);
   }
}
