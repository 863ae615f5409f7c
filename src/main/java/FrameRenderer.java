/**
 * Draws what lies over the interfaces at the end of each game frame (MapIconLoader.updateClientFrame):
 * the right-click menu while it is open (ClientState.menuOpen, set where the menu is laid out),
 * otherwise the text of the option under the mouse.
 */
public class FrameRenderer {

   static void drawOverlay(GraphicsContext graphics, int unused) {
      if (ClientState.menuOpen) {
         EntryRef.drawMenu(graphics, (byte) 0);
      } else {
         ClientState2.drawLoginStatus(graphics, unused);
      }
   }
}
