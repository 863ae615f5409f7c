/**
 * Holds the game view's per-frame call that WorldRenderer.renderGameView makes once the scene is
 * drawn.
 */
public class FlagConstantsG {

   /**
    * The game view's per-frame call after the scene is drawn, before the overlays: the menu
    * entries of what lies under the mouse in the view (EntityDefinitionCache.updateHoverTargets,
    * which takes the view's matrices the render saved).
    */
   static void updateFlags(int unused) {
      if (NanoTimer.clockHandler != null && ChecksumKey.graphicsContext != null) {
         EntityDefinitionCache.updateHoverTargets(ChecksumKey.graphicsContext, NanoTimer.clockHandler.getPrevX(-875927841),
               NanoTimer.clockHandler.getPrevY(1747401937), (byte) 0);
      }
   }

   /** Called around the packet flushes (PacketFlushUtil); the tree shows no more of it. */
   static void recordTiming(int unused) {
   }

   /** Called as the pending packets go out (GroupedIntTable.sendPendingPackets); the tree shows no more of it. */
   static void refreshFlags(int unused) {
   }
}
