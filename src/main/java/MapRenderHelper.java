/**
 * The click a dragged component makes when it is let go before the drag is confirmed
 * (MinimapHelper.updateMapCamera): it is taken at the point where the drag started.
 */
public class MapRenderHelper {

   /**
    * Takes a click at x, y as the menu takes a click (HostPinger.handleMenuClick): the menu opens
    * when it holds more than two entries in menu mode 1 or an action is busy, else its top entry
    * runs.
    */
   static void flush(int x, int y, short unused) {
      if (1 == client.cameraMode * 277752369 && ClientState.entryCount * -303511557 > 2 || ActionDispatcher.isBusy(-76577876)) {
         TerrainGrid.showMenu(x, y, (byte) -4);
      } else if (PrimaryMenuSlot.primaryMenuEntry != null) {
         ActionDispatcher.sendMenuAction(PrimaryMenuSlot.primaryMenuEntry, x, y, 981724363);
      }
   }
}
