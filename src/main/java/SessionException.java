/**
 * The name of the player logged in, for the error reports (null while nobody is).
 */
public class SessionException {
   static String username;
}
