/**
 * Releases what a closed sub-interface held: its interface group is unloaded, so the next open
 * decodes it again.
 */
public class SceneCleanup {

   static void releaseTile(int groupId, int unused) {
      ObjectDefinition.unloadGroup(groupId);
   }
}
