/**
 * Count of scene instances since the last reset.
 */
public class InstanceTracker {
   static int instanceCount;
}
