/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op620Handlers {
   // Script op 620: the first commit does not have its body.
   static final void handleOp620(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(620);
   }

   // Script op 622: the first commit does not have its body.
   static final void handleOp622(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(622);
   }
}
