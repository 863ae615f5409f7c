/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op757Handlers {
   // Script op 757: the first commit does not have its body.
   static final void handleOp757(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(757);
   }
}
