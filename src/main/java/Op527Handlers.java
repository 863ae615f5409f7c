/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op527Handlers {
   // Script op 527: the first commit does not have its body.
   static final void handleOp527(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(527);
   }
}
