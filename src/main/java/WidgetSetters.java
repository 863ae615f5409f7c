/**
 * Holder of component ops that script ops call.
 */
public class WidgetSetters {
   // Component op of script op 446: the first commit has no body for it.
   static final void apply(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(446);
   }
}
