/**
 * Receives what the ICMP service reports: ping results and service state changes.
 */
public interface IcmpListener {

   void onPingResult(int entry, int type, int code, int unused);

   void onServiceState(boolean started, short unused);
}
