/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Op525Handlers {
   // Script op 525: the first commit does not have its body.
   static final void handleOp525(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(525);
   }

   // Script op 547: the first commit does not have its body.
   static final void handleOp547(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(547);
   }

   // Script op 578: the first commit does not have its body.
   static final void handleOp578(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(578);
   }

   // Script op 669: the first commit does not have its body.
   static final void handleOp669(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(669);
   }

   // Script op 1024: the first commit does not have its body.
   static final void handleOp1024(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(1024);
   }

   // Script op 1030: the first commit does not have its body.
   static final void handleOp1030(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(1030);
   }
}
