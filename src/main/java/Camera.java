/**
 * Holder of script ops that ScriptDispatcher2 calls by number alone.
 */
public class Camera {
   // Script op 660: the first commit does not have its body.
   static final void handleOp660(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(660);
   }

   // Component op of script op 463: the first commit has no body for it.
   static final void handleWidgetOp(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(463);
   }
}
