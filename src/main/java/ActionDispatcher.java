/**
 * Carries out a chosen menu option.
 */
public class ActionDispatcher {

   /**
    * Sends the option's action for a click at (x, y) (MenuActionDispatcher.sendMenuAction).
    */
   static void sendMenuAction(MenuEntry entry, int x, int y, int unused) {
      MenuActionDispatcher.sendMenuAction(entry, x, y, unused);
   }
}
