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

   /**
    * Whether a click opens the menu instead of running the primary entry (HostPinger.handleMenuClick).
    * The tree shows no more of it: no state names such a mode, so it never applies.
    */
   static boolean isBusy(int unused) {
      return false;
   }

   // Component op of script op 11: the first commit has no body for it.
   static final void dispatch(ObjectDefinition definition, WidgetGroup group, ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(11);
   }
}
