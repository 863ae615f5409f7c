/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op800Handlers {
   // Script op 800: the first commit does not have its body.
   static final void handleOp800(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(800);
   }
}
