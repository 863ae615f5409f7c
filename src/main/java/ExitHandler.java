/**
 * Leaves the game when it runs in a page: the page is told the player logged out, as the
 * engine's error path does. Outside a page the call fails and is ignored.
 */
public class ExitHandler {

   static void leaveGame(int unused) {
      try {
         LogoutSender.send(LoginState.applet, "loggedout", (byte) 0);
      } catch (Throwable ignored) {
      }
   }
}
