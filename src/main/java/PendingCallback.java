/**
 * A client action waiting in CallbackQueue to be sent once the game connection is up (game
 * states 2 and 19). The two names call each other: a callback overrides one of them.
 */
public interface PendingCallback {

   default void invoke(int dummy) {
      this.execute(dummy);
   }

   default void execute(int dummy) {
      this.invoke(dummy);
   }
}
