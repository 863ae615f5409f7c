/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op327Handlers {
   // Script op 327: the first commit does not have its body.
   static final void handleOp327(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(327);
   }

   // Script op 658: the first commit does not have its body.
   static final void handleOp658(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(658);
   }

   // Script op 956: the first commit does not have its body.
   static final void handleOp956(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(956);
   }
}
