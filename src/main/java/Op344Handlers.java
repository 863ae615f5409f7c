/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op344Handlers {
   // Script op 344: the first commit does not have its body.
   static final void handleOp344(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(344);
   }

   // Script op 464: the first commit does not have its body.
   static final void handleOp464(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(464);
   }

   // Script op 650: the first commit does not have its body.
   static final void handleOp650(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(650);
   }
}
