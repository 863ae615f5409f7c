/**
 * Finds interface components by full id (group << 16 | child); see
 * {@link ComponentScripts#getWidget}.
 */
public final class WidgetLookup {
   /**
    * Hands the full id straight to ComponentScripts.getWidget and returns its result unchanged.
    */
   public static ObjectDefinition getWidget(int id, int dummy) {
      return ComponentScripts.getWidget(id, dummy);
   }

   /**
    * The same call as getWidget, under another name.
    */
   public static ObjectDefinition lookup(int id, int dummy) {
      return ComponentScripts.getWidget(id, dummy);
   }

   /**
    * Passes every argument unchanged to ComponentScripts.setAnimationLengths; the sequence id
    * arrives here as a byte.
    */
   static final void setAnimationLengths(ObjectDefinition widget, byte sequenceId, int length, ScriptState state, byte dummy) {
      ComponentScripts.setAnimationLengths(widget, sequenceId, length, state, dummy);
   }
}
