/**
 * The first line of the message the login screen shows once loading completes.
 */
public class SavedLoginMessages {
   static String primaryMessage;
}
