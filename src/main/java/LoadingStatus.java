/**
 * Loading state value sent by the server at login.
 */
public class LoadingStatus {
   static int loadingState;
}
