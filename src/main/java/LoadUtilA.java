/**
 * Holder of a component op that script ops call (StringPair.applyLayoutFlag, ModelConfig.init).
 */
public class LoadUtilA {

   // Component op of script ops 63 and 516: the first commit has no body for it.
   static final void hide(WidgetGroup group, ObjectDefinition component, int dummy) {
      throw ClientScriptOps.absent(63);
   }
}
