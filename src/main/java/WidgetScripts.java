/**
 * Holder of component ops that script ops call.
 */
public class WidgetScripts {
   // Component op of script ops 187, 736: the first commit has no body for it.
   static final void apply(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(187);
   }
}
