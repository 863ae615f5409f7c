/**
 * The window mode a logout goes back to: the login screen is not shown in full screen, so a
 * logout from full screen queues the given mode (1 fixed, 2 resizable), which
 * ActionProcessor.processPendingAction then carries out.
 */
public class ModePreference {

   static void apply(int mode, int unused) {
      if (DisplaySettings.isFullscreen(DisplaySettings.windowMode * -1295299885, 0)) {
         DisplaySettings.pendingMode = mode * 1443865457;
      }
   }
}
