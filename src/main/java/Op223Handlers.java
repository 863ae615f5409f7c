/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op223Handlers {
   // Script op 223: the first commit does not have its body.
   static final void handleOp223(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(223);
   }

   // Script op 240: the first commit does not have its body.
   static final void handleOp240(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(240);
   }

   // Script op 491: the first commit does not have its body.
   static final void handleOp491(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(491);
   }
}
