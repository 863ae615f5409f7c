import java.applet.Applet;

/**
 * Tells the hosting web page about a client event (such as "loggedout") through JsBridge.
 */
public class AppletBridge {

   static Object invoke(Applet applet, String event, byte unused) throws Throwable {
      return JsBridge.call(applet, event, unused);
   }
}
