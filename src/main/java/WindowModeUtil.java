/**
 * The window mode id the login packet reports.
 */
public class WindowModeUtil {

   static int getMode(byte unused) {
      return client.game.id * -179465313;
   }
}
