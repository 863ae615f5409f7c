/**
 * A request that ScriptHandlers.sendInterfaceAction takes from Screen.requestQueue and sends with
 * RequestSettings.packetType; the tree shows no more of it.
 */
public class PendingRequest {

   void send(int packetType, int value, int unused) {
   }
}
