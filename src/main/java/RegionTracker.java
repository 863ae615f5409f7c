/**
 * Keeps the screen up to date where something was drawn over the interface outside its own pass
 * (the loading and message boxes): that rectangle is drawn again with the next frame.
 */
public class RegionTracker {

   /** Marks the rectangle the box was drawn in, as CacheEntry.invalidateRegion does. */
   static void drawFrame(int x, int y, int width, int height, byte unused) {
      CacheEntry.invalidateRegion(x, y, width, height, unused);
   }
}
