/**
 * Whether the login status is active (ClientStateHelper.resetLoginState, which nothing calls). The
 * tree shows no more of it: nothing makes the status active.
 */
public class LoginStatus {

   static boolean isActive(int unused) {
      return false;
   }
}
