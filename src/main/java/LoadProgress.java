/**
 * Load count sent at login (stored times -240218835).
 */
public class LoadProgress {
   static int loadCount;
}
