/**
 * Drops the decoded components of an interface group, so that the next load decodes them again
 * into the same group.
 */
public final class GroupUnloader {
   public static void unload(int groupId, byte dummy) {
      WidgetGroup group = CameraManager.widgetGroups == null ? null : CameraManager.widgetGroups[groupId];
      if(group != null && group.components != null) {
         for(int i = 0; i < group.components.length; ++i) {
            group.components[i] = null;
         }
      }

   }
}
