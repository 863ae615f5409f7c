/**
 * Holder of component ops that script ops call.
 */
public class ComponentScriptOps {
   // Component op of script op 561: the first commit has no body for it.
   static final void applyProperty(ObjectDefinition definition, WidgetGroup group, ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(561);
   }
}
