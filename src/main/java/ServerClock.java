/**
 * Server time in milliseconds from the login reply (encoded).
 */
public class ServerClock {
   static long serverTime;
}
