/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op274Handlers {
   // Script op 274: the first commit does not have its body.
   static final void handleOp274(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(274);
   }

   // Script op 674: the first commit does not have its body.
   static final void handleOp674(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(674);
   }
}
