/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op560Handlers {
   // Script op 560: the first commit does not have its body.
   static final void handleOp560(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(560);
   }

   // Script op 564: the first commit does not have its body.
   static final void handleOp564(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(564);
   }

   // Script op 696: the first commit does not have its body.
   static final void handleOp696(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(696);
   }
}
