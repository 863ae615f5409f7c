/**
 * Count of loaded items since the last reset.
 */
public class LoadTracker {
   static int loaded;
}
