/**
 * The window mode id the login packet reports.
 */
public class WindowModeUtil {

   static int getMode(byte unused) {
      return client.windowMode.modeId * -179465313;
   }
}
