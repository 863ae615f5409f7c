/**
 * Moves the next logins to the server the login reply assigned, when it is a different one. The
 * login state machine (TileRotation.processLoginState) fills ObjectListManager.assignedServer and
 * connects to ObjectListManager.gameServer; LoginHandler's copy keeps the same two servers in
 * ServerList.
 */
public class ServerSwitcher {

   static void switchServer(byte unused) {
      if (ObjectListManager.assignedServer != null && !ObjectListManager.assignedServer.sameEndpoint(ObjectListManager.gameServer, 0)) {
         ObjectListManager.gameServer = ObjectListManager.assignedServer;
      }

      if (ServerList.assignedServer != null && !ServerList.assignedServer.sameEndpoint(ServerList.primaryServer, 0)) {
         ServerList.primaryServer = ServerList.assignedServer;
      }
   }
}
