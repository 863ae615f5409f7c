import belrebex.nanotime.QueryPerformanceCounter;

/**
 * What the loader sets up once the belrebex library is available: the native high-resolution
 * timer. A timer that cannot start is left off, as GameEngine.loadBelrebex does.
 */
public class NativeSetup {

   static void initialize(int dummy) {
      try {
         QueryPerformanceCounter.init();
      } catch (Throwable ignored) {
      }
   }
}
