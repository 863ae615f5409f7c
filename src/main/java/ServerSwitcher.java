/**
 * Moves the next logins to the server the login reply assigned, when it is a different one.
 */
public class ServerSwitcher {

   static void switchServer(byte unused) {
      if (ServerList.assignedServer != null && !ServerList.assignedServer.sameEndpoint(ServerList.primaryServer, 0)) {
         ServerList.primaryServer = ServerList.assignedServer;
      }
   }
}
