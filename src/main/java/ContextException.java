/**
 * Thrown by a graphics context when a frame cannot be shown, for example when the canvas it is
 * bound to has gone away.
 */
public class ContextException extends Exception {

   public ContextException() {
   }

   public ContextException(String message) {
      super(message);
   }
}
