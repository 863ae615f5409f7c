/**
 * The step ObjectEffect.loadWidgetComponents takes on the components of the pending root interface
 * after an interface packet (kind 1 after one opens or moves, kind 0 after a refresh).
 */
public class ComponentRunner {

   /** The tree shows no more of it: no body, and no effect that anything reads. */
   static void runComponents(ObjectDefinition[] components, int kind, int unused) {
   }
}
