/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op262Handlers {
   // Script op 262: the first commit does not have its body.
   static final void handleOp262(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(262);
   }
}
