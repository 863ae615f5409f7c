/**
 * The login screen's state: whether it shows, its fade, the message lines it can show and the
 * display mode (the login reply or error code) that picks the message.
 */
public class LoginScreen {

   /** The message lines, loaded once by MessageLoader. */
   public static String[] messageLines;
   public static boolean visible;
   /** The fade in, counted up from 0 each time the screen is shown. */
   public static int fadeAlpha;
   /** The login reply or error code the screen shows a message for. */
   public static int displayMode;
   /** The two lines of the message the screen shows, or null for none. */
   public static String primaryMessage;
   public static String secondaryMessage;

   LoginScreen() throws Throwable {
      throw new Error();
   }

   /** Shows or hides the screen; shown, its fade starts again. */
   public static void show(boolean show, byte dummy) {
      visible = show;
      if (show) {
         fadeAlpha = 0;
      }
   }

   /** The code also becomes the login mode's pending value, which the login step reads back. */
   public static void setDisplayMode(int mode, int dummy) {
      displayMode = mode;
      LoginHandler.setPendingValue(mode);
   }

   /** Shows the screen with the given two message lines. */
   public static void showMessages(String primary, String secondary) {
      primaryMessage = primary;
      secondaryMessage = secondary;
      show(true, (byte) 0);
   }
}
