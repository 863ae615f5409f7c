/**
 * Account value the login reply sends (encoded: stored times -951563635).
 */
public class AccountData {
   static int value;
}
