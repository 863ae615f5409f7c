/**
 * Holder of component ops that script ops call.
 */
public class LookMode {
   // Component op of script op 521: the first commit has no body for it.
   static final void applyComponentSetting(ObjectDefinition definition, WidgetGroup group, ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(521);
   }
}
