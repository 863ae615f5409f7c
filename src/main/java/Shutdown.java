/**
 * Shuts the running client down before the process exits: the engine's own shutdown closes the
 * cache files, the native libraries and the frame.
 */
public class Shutdown {

   static void cleanUp(int unused) {
      if (WeakValueMap.clientInstance != null) {
         WeakValueMap.clientInstance.shutdownGame(true, unused);
      }
   }
}
