/**
 * Length of the login message text the server announced (encoded: stored times 866888803).
 */
public class LoginMessage {
   static int pendingIndex;
}
