public class NamedEntry extends Node {
   public int index;
   public String name;

   /**
    * Chooses the cursor by useSecondary and passes its definition and widget on.
    */
   static final void invokeOnTarget(ScriptState state, byte dummy) {
      MapCursor cursor = state.useSecondary?state.mapCursorB:state.mapCursorA;
      ObjectDefinition definition = cursor.definition;
      WidgetGroup group = cursor.group;
      BinaryToggle.setComponentValue(definition, group, state, (byte)-27);
   }

   /** The name shown, built from the base name, a title and a subtitle (either may be empty). */
   public String baseName;
   public String title;
   public String subtitle;
   /** The label read with the entry. */
   public String label;

   // Category 4 of KeyedEntryTable.getCategory: the tree shows no more of it, so no code is in it.
   static boolean isKnownCategory(int code, int unused) {
      return false;
   }
}
