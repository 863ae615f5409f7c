/**
 * The second line of the message the login screen shows once loading completes.
 */
public class SavedLoginDetails {
   static String secondaryMessage;
}
