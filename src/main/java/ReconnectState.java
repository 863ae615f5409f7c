/**
 * Whether a logout asked by the server is followed by a reconnect (SessionManager.logOut).
 */
public class ReconnectState {
   static boolean reconnect;
}
