/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op508Handlers {
   // Script op 508: the first commit does not have its body.
   static final void handleOp508(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(508);
   }
}
