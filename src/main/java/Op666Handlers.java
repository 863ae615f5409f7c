/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op666Handlers {
   // Script op 666: the first commit does not have its body.
   static final void handleOp666(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(666);
   }
}
