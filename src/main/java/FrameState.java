/**
 * The state that script op 709 (PrefetchBuffer.resetFrame) resets.
 */
public class FrameState {

   /** The tree shows no more of it: nothing else names this state or reads what the reset clears. */
   static void resetFrame(int dummy) {
   }
}
