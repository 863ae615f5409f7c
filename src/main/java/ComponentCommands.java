/**
 * Holder of the component op that script op 898 (EnumDefinition.runComponentCommand) calls.
 */
public class ComponentCommands {
   // Component op of script op 898: the first commit has no body for it.
   static final void execute(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(898);
   }
}
