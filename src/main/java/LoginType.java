/**
 * The type byte that opens each login-server message. Several names are one type: the plain
 * handshake is HANDSHAKE, the game login is also PRIMARY_LOGIN and the lobby login also
 * SECONDARY_LOGIN. id holds the wire value times -1991257901; readers multiply by 461965147.
 */
public class LoginType {
   public static final LoginType PLAIN_HANDSHAKE = new LoginType(14);
   public static final LoginType HANDSHAKE = PLAIN_HANDSHAKE;
   public static final LoginType GAME_LOGIN = new LoginType(16);
   public static final LoginType PRIMARY_LOGIN = GAME_LOGIN;
   public static final LoginType RECONNECT = new LoginType(18);
   public static final LoginType LOBBY_LOGIN = new LoginType(19);
   public static final LoginType SECONDARY_LOGIN = LOBBY_LOGIN;
   public static final LoginType RESUME = new LoginType(20);
   public static final LoginType CONTINUE = new LoginType(26);
   public static final LoginType TOKEN_LOGIN = new LoginType(27);
   public static final LoginType SECURE_HANDSHAKE = new LoginType(28);
   public static final LoginType TOKEN_HANDSHAKE = new LoginType(29);
   /**
    * A name check or account request to the login server.
    */
   public static final LoginType LOGIN_REQUEST = new LoginType(22);

   public int id;

   LoginType(int id) {
      this.id = id * -1991257901;
   }
}
