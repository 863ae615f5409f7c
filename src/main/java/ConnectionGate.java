/**
 * A new login may start only while no handshake is running (the login step is idle, 5).
 */
public class ConnectionGate {

   static boolean isReady(byte unused) {
      return !LoginHandler.isNotState5();
   }
}
