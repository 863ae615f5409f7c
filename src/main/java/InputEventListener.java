/**
 * Receives what the ICMP service reports (see IcmpServiceImpl): results packed with their
 * position, and state changes. onPingResult and onServiceState are the names the service calls;
 * EventDispatcher implements them through its queueEventWithExtra and onFocusLost.
 */
public interface InputEventListener {

   void queueEvent(int packed, int first, int second);

   void queueEventWithExtra(int packed, int first, int second, int third);

   void onFocusLost(boolean value, short unused);

   void onClose(boolean value);

   void onFocusGained(boolean value);

   void onPingResult(int entry, int type, int code, int unused);

   void onServiceState(boolean started, short unused);
}
