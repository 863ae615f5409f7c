/**
 * Holder of component ops that script ops call.
 */
public class ScriptExecutor {
   // Component op of script op 570: the first commit has no body for it.
   static final void execute(ObjectDefinition definition, WidgetGroup group, ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(570);
   }
}
