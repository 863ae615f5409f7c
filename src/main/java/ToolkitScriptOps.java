/**
 * Holder of component ops that script ops call.
 */
public class ToolkitScriptOps {
   // Component op of script op 334: the first commit has no body for it.
   static final void run(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(334);
   }
}
