/**
 * Difference between the server clock and the local adjusted clock, set at login.
 */
public class ClockOffset {
   static long offset;
}
