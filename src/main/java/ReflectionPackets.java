import java.lang.management.GarbageCollectorMXBean;

/**
 * Facts about the running Java the client reports: the vendor read at start and the collector
 * whose time the game-state reports sample.
 */
public class ReflectionPackets {
   static String javaVendor;
   static GarbageCollectorMXBean gcBean;
   static NodeList nodeList;

   /**
    * Hands the pointer position to the overlay (EntityOverlay.definition) after the interfaces are
    * run (PathMotionController.refreshMapView); the tree shows no more of it.
    */
   static void updateViewState(int x, int y, int unused) {
   }
}
