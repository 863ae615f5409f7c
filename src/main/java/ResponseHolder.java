/**
 * The login response code kept for the step that reads its payload (encoded: stored times 2040631567).
 */
public class ResponseHolder {
   static int activeCount;
}
