/**
 * Thrown by the graphics toolkit when it can no longer draw (its device or surface is lost); the
 * loading screen reports it and falls back to the software toolkit.
 */
public class ServerException extends RuntimeException {

   public ServerException(String message) {
      super(message);
   }

   public ServerException(String message, Throwable cause) {
      super(message, cause);
   }
}
