/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op743Handlers {
   // Script op 743: the first commit does not have its body.
   static final void handleOp743(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(743);
   }

   // Script op 1005: the first commit does not have its body.
   static final void handleOp1005(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(1005);
   }
}
