/**
 * Whether this machine can take the full loading-screen images: it needs a heap of 96 MB or more,
 * the same bar the detail presets use.
 */
public class ClientTimer {

   /** The stream slots by id (IncommingOpcode, TextValue, EntityNodePool). */
   static LinkedNodeTable timers = new LinkedNodeTable(16);

   static boolean checkAlternate(byte unused) {
      return GameEngine.maxMemoryMb * 601874395 >= 96;
   }
}
