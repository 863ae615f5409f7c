/**
 * The decoded interface groups: releasing one drops its decoded components, so the next load
 * decodes them again (GroupUnloader.unload).
 */
public class WidgetCache {

   /** Drops the decoded components of the group with this id. */
   public static void release(int groupId, byte dummy) {
      GroupUnloader.unload(groupId, dummy);
   }
}
