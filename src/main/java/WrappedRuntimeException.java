/**
 * Carries an error up together with a note of where it was caught: message is that note and
 * cause the error itself. Reports print the note first and then the cause's trace.
 */
public class WrappedRuntimeException extends RuntimeException {

   String message;
   Throwable cause;

   WrappedRuntimeException(Throwable cause, String message) {
      this.cause = cause;
      this.message = message;
   }
}
