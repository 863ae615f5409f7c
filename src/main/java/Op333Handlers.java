/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op333Handlers {
   // Script op 333: the first commit does not have its body.
   static final void handleOp333(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(333);
   }

   // Script op 390: the first commit does not have its body.
   static final void handleOp390(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(390);
   }
}
