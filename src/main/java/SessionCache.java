/**
 * What the client keeps for the current session only (client.sessionManager): values cached by key
 * that each logout empties (LoginState.logOut clears it, then releases what is left).
 */
public class SessionCache {
   final ObjectCache cache = new ObjectCache(64);

   void clear(byte dummy) {
      this.cache.clear(dummy);
   }

   /** Drops the entries whose values have aged out, so nothing of the session stays reachable. */
   void release(int dummy) {
      this.cache.releaseMarked((short) 0);
   }
}
