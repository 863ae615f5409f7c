/**
 * The machine's architecture string, read at start, and the system-information record the
 * loading steps build.
 */
public class SystemInfo {
   static String osArch;

   /** Whether the record was built with the hardware details included. */
   boolean detailed;

   SystemInfo(boolean detailed) {
      this.detailed = detailed;
   }
}
