/**
 * Starts the ICMP service the ping results come from (IcmpServiceImpl); callers register their
 * listener (EventDispatcher) only when it started.
 */
public class AccountCheck {

   /**
    * True when the service was started: false when the ping support is not available, and it
    * throws when a service is already running, as IcmpServiceImpl.startService does.
    */
   static boolean isAllowed(int unused) {
      return IcmpServiceImpl.startService();
   }
}
