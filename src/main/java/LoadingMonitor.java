/**
 * True while the client is still loading.
 */
public class LoadingMonitor {

   static boolean isBusy(byte unused) {
      return LoadingStateManager.isLoadingActive();
   }
}
