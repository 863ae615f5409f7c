/**
 * Shows or hides an interface component when the server says so.
 */
public class WidgetHider {

   /**
    * Queues the component's hide update (kind 7, the value 1 for hidden); the update loop
    * (MatchableMatcher.processPendingUpdates) applies it.
    */
   static void setHidden(int id, boolean hidden, int unused) {
      MusicTrackLoader.queueVarpPacket(id, hidden ? 1 : 0, unused);
   }
}
