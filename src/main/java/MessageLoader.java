/**
 * Loads the login screen's message lines (LoginScreen.messageLines) for
 * ClientStateHelper.resetLoginState; the tree shows no more of it: nothing says where they come from.
 */
public class MessageLoader {

   static void loadMessages(int unused) {
   }
}
