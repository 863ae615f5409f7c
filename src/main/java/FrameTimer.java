/**
 * The logic-cycle rate under the name the overhead drawers read it by: how many game cycles run
 * each second, used to turn seconds into cycles for text and hint-icon timing.
 */
public class FrameTimer {
   /** The logic cycles per second (50 at the usual 20 ms cycle); the argument is unused. */
   static int getRate(int unused) {
      return GameEngine.getFrameRate();
   }
}
