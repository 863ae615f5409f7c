/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op4Handlers {
   // Script op 4: the first commit does not have its body.
   static final void handleOp4(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(4);
   }
}
