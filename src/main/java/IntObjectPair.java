/**
 * A value read from a packet together with the int tag that says what it is for.
 */
public class IntObjectPair {

   // Stored multiplied by 1550583301, read with -917776691.
   public int tag;

   public Object value;

   public IntObjectPair(int tag, Object value) {
      this.tag = tag * 1550583301;
      this.value = value;
   }

   /**
    * Starts a handshake with the given credentials; the same as LoginHandler.beginLogin.
    */
   static boolean applyLoginCredentials(boolean isPriority, boolean isReconnect, String user, String pass, long hash) {
      return LoginHandler.beginLogin(isPriority, isReconnect, user, pass, hash);
   }
}
