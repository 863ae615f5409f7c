/**
 * Puts client actions into the bounded callback queue (VarEffect.enqueueBounded), each as the
 * callback that sends it.
 */
public class RequestDispatcher {

   static void enqueueBounded(ClientActionHandler action, short dummy) {
      VarEffect.enqueueBounded(new PendingCallback() {
         @Override
         public void invoke(int unused) {
            action.sendPayload();
         }
      }, dummy);
   }

   static void enqueueBounded(WidgetSender sender, short dummy) {
      VarEffect.enqueueBounded(new PendingCallback() {
         @Override
         public void invoke(int unused) {
            sender.sendPrimary(unused);
         }
      }, dummy);
   }

   static void enqueueBounded(OutgoingRequest request, short dummy) {
      VarEffect.enqueueBounded(request, dummy);
   }
}
