/**
 * Sleep time in milliseconds sent by the server (encoded: stored times -200131161).
 */
public class SleepTimer {
   static int lastSleepMillis;
}
