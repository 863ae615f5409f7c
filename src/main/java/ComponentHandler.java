/**
 * Holder of component ops that script ops call.
 */
public class ComponentHandler {
   // Component op of script op 28: the first commit has no body for it.
   static final void applyOp(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(28);
   }

   // Component op of script op 854: the first commit has no body for it.
   static final void handle(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(854);
   }
}
