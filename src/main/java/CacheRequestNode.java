/**
 * Holds the last screen-update count that ViewportState.updateScreenSize was given; the camera
 * is placed from the other values only once it reaches 100.
 */
public class CacheRequestNode {
   // Stored encoded; the real count is instanceCount * -1899764077.
   static int instanceCount;

   CacheRequestNode() throws Throwable {
      throw new Error();
   }
}
