/**
 * Load count sent at login (stored times -240218835), and cache archive 6.
 */
public class LoadProgress {
   static int loadCount;
   static CacheIndex archive6;
}
