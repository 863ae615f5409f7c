/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op244Handlers {
   // Script op 244: the first commit does not have its body.
   static final void handleOp244(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(244);
   }

   // Script op 563: the first commit does not have its body.
   static final void handleOp563(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(563);
   }

   // Script op 679: the first commit does not have its body.
   static final void handleOp679(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(679);
   }
}
