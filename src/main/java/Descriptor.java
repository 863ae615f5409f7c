/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Descriptor {
   // Script op 96: the first commit does not have its body.
   static final void handleOp96(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(96);
   }

   // Script op 152: the first commit does not have its body.
   static final void handleOp152(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(152);
   }

   // Script op 401: the first commit does not have its body.
   static final void handleOp401(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(401);
   }

   // Script op 493: the first commit does not have its body.
   static final void handleOp493(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(493);
   }

   // Script op 814: the first commit does not have its body.
   static final void handleOp814(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(814);
   }

   // Component op of script op 171: the first commit has no body for it.
   static final void execute(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(171);
   }

   // Component op of script op 608: the first commit has no body for it.
   static final void applyDelayed(ObjectDefinition definition, WidgetGroup group, ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(608);
   }
}
