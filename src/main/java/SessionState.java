/**
 * The current play session: when it began and whether a player is logged in. Made at start and
 * reset at each logout.
 */
public class SessionState {

   static SessionState current;

   long startTime;
   boolean loggedIn;

   SessionState() {
      this.startTime = System.currentTimeMillis();
      current = this;
   }

   static void reset(boolean loggedIn, int unused) {
      if (current == null) {
         new SessionState();
      }

      current.loggedIn = loggedIn;
      current.startTime = System.currentTimeMillis();
   }
}
