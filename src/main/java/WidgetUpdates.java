/**
 * Entry points of the interface's pending updates: marks a component for redraw, or finds the
 * keyed update of a kind and id (DisplayMode2.getOrCreate) for the update loop.
 */
public class WidgetUpdates {

   /**
    * The pending update of the given kind for the given id, made when there is none.
    */
   static KeyedNode getOrCreate(int kind, long id) {
      return DisplayMode2.getOrCreate(kind, id);
   }

   /**
    * Marks the component to be drawn again.
    */
   static void markDirty(ObjectDefinition component, int unused) {
      WidgetUpdater.invalidate(component, unused);
   }

   /**
    * Marks the component of the group to be drawn again.
    */
   static void markDirty(WidgetGroup group, ObjectDefinition component, int unused) {
      WidgetUpdater.invalidate(component, unused);
   }
}
