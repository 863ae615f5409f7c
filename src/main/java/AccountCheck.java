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

   /**
    * The game tick's per-tick call next to Camera2.update (DisplayMode2.processFrame); the tree
    * shows no more of it.
    */
   static void process(int unused) {
   }
}
