/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op445Handlers {
   // Script op 445: the first commit does not have its body.
   static final void handleOp445(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(445);
   }

   // Script op 655: the first commit does not have its body.
   static final void handleOp655(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(655);
   }

   // Script op 996: the first commit does not have its body.
   static final void handleOp996(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(996);
   }
}
