/**
 * Interface groups and their components under the loader's names: a group is decoded from the
 * interface archive (GroupDecoder), a component found by its packed id, and a dynamic child by
 * its parent's id and child index (ComponentLookup).
 */
public final class WidgetLoader {

   /** Decodes interface group groupId into group (a new one when null); null while not loaded. */
   static WidgetGroup load(int groupId, int[] keys, WidgetGroup group, boolean enabled, int dummy) {
      return GroupDecoder.decodeGroup(groupId, keys, group, enabled, dummy);
   }

   /** The component with the packed id (group << 16 | index), loading its group first. */
   static ObjectDefinition getWidget(int id, int dummy) {
      return ComponentScripts.getWidget(id, dummy);
   }

   /** The dynamic child childId of component id, or the component itself for child -1. */
   static ObjectDefinition getWidget(int id, int childId, byte dummy) {
      return ComponentLookup.find(id, childId, dummy);
   }

   /** Lays the component out again among its interface's components (TextRenderer.configureFont). */
   static void loadComponent(WidgetGroup group, ObjectDefinition component, boolean resize, int dummy) {
      TextRenderer.configureFont(group, component, resize, dummy);
   }
}
