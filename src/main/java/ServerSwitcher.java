/**
 * Moves the next logins to the server the login reply assigned, when it is a different one. The
 * login state machine (TileRotation.processLoginState) fills ObjectListManager.assignedServer and
 * connects to ObjectListManager.gameServer (LoginHandler's copy of the machine uses the same two).
 */
public class ServerSwitcher {

   static void switchServer(byte unused) {
      if (ObjectListManager.assignedServer != null && !ObjectListManager.assignedServer.sameEndpoint(ObjectListManager.gameServer, 0)) {
         ObjectListManager.gameServer = ObjectListManager.assignedServer;
      }
   }
}
