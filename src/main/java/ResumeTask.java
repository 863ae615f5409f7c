/**
 * Resumes the saved session: a login with the stored hash and session key.
 */
public class ResumeTask {

   static boolean tryResumeLogin(byte unused) {
      return LoginHandler.startLoginFromBuffer();
   }
}
