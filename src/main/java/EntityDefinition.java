import java.net.URL;

/**
 * Static helpers that the login reply and the script-event packet reach under this name: opening
 * a web page the server names, and running a client script event.
 */
public class EntityDefinition {

   /**
    * Opens url: in the hosting page's window named target when there is one, else as
    * ChatDisplay.openUrl does (a new window when newWindow is set, or the desktop browser).
    */
   static void openPage(String url, boolean newWindow, String target, int mode, short unused) {
      if (target != null && target.length() > 0 && AppletHolder.applet != null && client.hasBrowserContext) {
         try {
            AppletHolder.applet.getAppletContext().showDocument(new URL(AppletHolder.applet.getCodeBase(), url), target);
            return;
         } catch (Exception e) {
            /* falls back to openUrl below */
         }
      }

      ChatDisplay.openUrl(url, newWindow, mode, 0);
   }

   /** Runs the event's client script (args[0] is the script id), as ScriptSection.dispatchEvent. */
   static void runScript(ScriptEvent event, byte unused) {
      ScriptSection.dispatchEvent(event, unused);
   }
}
