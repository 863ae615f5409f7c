/**
 * The login screen's starting state, put back by a logout: no login reply message (display mode
 * 0, as before any attempt) and the screen shown again from the start of its fade.
 */
public class DefaultPreference {

   static void restore(int unused) {
      LoginScreen.setDisplayMode(0, unused);
      LoginScreen.primaryMessage = null;
      LoginScreen.secondaryMessage = null;
      LoginScreen.show(true, (byte) 0);
   }
}
