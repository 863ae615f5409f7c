/**
 * Thrown when stored data does not have the expected form, such as a string longer than its
 * limit.
 */
public class MalformedDataException extends RuntimeException {
   public MalformedDataException() {
   }

   public MalformedDataException(String message) {
      super(message);
   }
}
