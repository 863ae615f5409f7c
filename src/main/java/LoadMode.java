/**
 * The client's clock, and the way a cache holds what it loads (DEFAULT being the usual one).
 */
public class LoadMode {

   public static final LoadMode DEFAULT = new LoadMode();

   // Time last reported, and how far the reported time has been pushed ahead of the system
   // clock to make up for it going back.
   static long lastTime;

   static long offset;

   // The session state GameEngine.initSystemProperties creates at start.
   static SessionState session;

   // Sets the canvas's custom cursor (TraversalCheck.updateCustomCursor).
   static CustomCursor cursorHandler = new CustomCursor();

   LoadMode() {
   }

   /**
    * Milliseconds since the epoch, never less than a time reported before: when the system clock
    * goes back, the difference is kept and added from then on.
    */
   public static synchronized long getAdjustedTime(int unused) {
      long now = System.currentTimeMillis();
      if (now < lastTime) {
         offset += lastTime - now;
      }

      lastTime = now;
      return now + offset;
   }

   // Script op 228: the first commit has its name only, which does not show its operands or effect.
   static final void runStringSelect(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(228);
   }

   // Script op 299: the first commit has its name only, which does not show its operands or effect.
   static final void runObjOperation(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(299);
   }
}
