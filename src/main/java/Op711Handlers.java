/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op711Handlers {
   // Script op 711: the first commit does not have its body.
   static final void handleOp711(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(711);
   }

   // Script op 1027: the first commit does not have its body.
   static final void handleOp1027(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(1027);
   }
}
