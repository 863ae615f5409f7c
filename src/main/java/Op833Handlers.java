/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op833Handlers {
   // Script op 833: the first commit does not have its body.
   static final void handleOp833(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(833);
   }

   // Script op 930: the first commit does not have its body.
   static final void handleOp930(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(930);
   }
}
