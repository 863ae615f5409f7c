/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op309Handlers {
   // Script op 309: the first commit does not have its body.
   static final void handleOp309(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(309);
   }

   // Script op 1010: the first commit does not have its body.
   static final void handleOp1010(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(1010);
   }
}
