/**
 * The game servers the client knows: the one it logs in to first, the one it tries next, the one
 * a login reply assigned, the one it started with, and the one it reports to.
 */
public final class ServerList {
   public static ServerConnection primaryServer;
   public static ServerConnection secondaryServer;
   public static ServerConnection assignedServer;
   public static ServerConnection defaultServer;
   public static ServerConnection serverConnection;
}
