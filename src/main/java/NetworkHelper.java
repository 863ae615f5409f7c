/**
 * Network values from the login reply: the player's address as the server saw it (stored times
 * -1061582401) and the resolver that looks up its host name. handleToken is the hook that may
 * take the login token instead of the normal dispatch.
 */
public class NetworkHelper {
   static int hostAddress;
   static HostNameResolver resolver;

   /**
    * Hands the token and key to the hosting page's "token" function. False when there is no page
    * to take it, so the caller dispatches it itself.
    */
   static boolean handleToken(String token, int kind, String key, int unused) {
      if (AppletHolder.applet == null) {
         return false;
      }
      try {
         JsBridge.call(AppletHolder.applet, "token", new Object[] {token, key});
         return true;
      } catch (Throwable t) {
         return false;
      }
   }
}
