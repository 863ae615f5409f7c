/**
 * Lobby message text from the login reply.
 */
public class LobbyInfo {
   static String message;
}
