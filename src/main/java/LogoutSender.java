import java.applet.Applet;
import java.net.URL;

/**
 * Talks to the page the game is embedded in by running script in it. Outside a page (no applet)
 * each call fails, and callers ignore the failure.
 */
public class LogoutSender {

   /** Calls the page's function of that name, as the logout and error pages expect. */
   static void send(Applet applet, String function, byte unused) throws Exception {
      evalScript(applet, function + "()", 0);
   }

   static void callJavascript(Applet applet, String function, byte unused) throws Exception {
      evalScript(applet, function, 0);
   }

   /** Runs a line of script in the page. */
   static void evalScript(Applet applet, String script, int unused) throws Exception {
      if (applet == null) {
         throw new IllegalStateException("no page");
      }

      applet.getAppletContext().showDocument(new URL("javascript:" + script), "_self");
   }
}
