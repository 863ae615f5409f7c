/**
 * Holder of component ops that script ops call.
 */
public class ComponentOps {
   // Component op of script op 50: the first commit has no body for it.
   static final void applyComponentOp(ObjectDefinition definition, WidgetGroup group, boolean flag, int value, ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(50);
   }

   // Component op of script op 909: the first commit has no body for it.
   static final void applyComponent(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(909);
   }
}
