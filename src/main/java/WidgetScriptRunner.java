/**
 * Holder of component ops that script ops call.
 */
public class WidgetScriptRunner {
   // Component op of script op 804: the first commit has no body for it.
   static final void handleWidget(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(804);
   }
}
