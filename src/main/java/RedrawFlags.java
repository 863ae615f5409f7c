/**
 * Asks for the whole screen to be drawn again.
 */
public class RedrawFlags {

   /** Sets the refresh flag and marks every dirty flag. */
   static void requestRedraw(int unused) {
      client.refreshFlag = true;
      CounterStringValue.resetFlagArray(unused);
   }
}
