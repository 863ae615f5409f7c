/**
 * Shows a login response code on the login screen: the code becomes the pending value of the
 * current login mode (see LoginHandler.setPendingValue), which the screen reads back.
 */
public class DisplayManager {

   static void setDisplayMode(int code, int unused) {
      LoginHandler.setPendingValue(code);
   }
}
