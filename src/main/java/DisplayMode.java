/**
 * One full-screen display mode the screen offers.
 */
public class DisplayMode {
   /** Stored multiplied by 644522179, read with -179236885. */
   int width;
   /** Stored multiplied by 765090629, read with 619380621. */
   int height;
   /** Stored multiplied by -141103601, read with -1943256849. */
   int refreshRate;
   /** Stored multiplied by 1290351711, read with -359520353. */
   int bitDepth;

   // Script op 226: the first commit does not have its body.
   static final void handleOp226(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(226);
   }
}
