/**
 * Holder of component ops that script ops call.
 */
public class WidgetOptionOps {
   // Component op of script op 482: the first commit has no body for it.
   static final void setNodeOption(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(482);
   }
}
