/**
 * The animation of an interface component: created when a component update gives it a sequence,
 * and restarted when its group is loaded again. Frames play their sounds as SimpleAnimator does.
 */
public class ComponentAnimator extends SimpleAnimator {

   /**
    * Plays the sequence from its first frame, with no delay.
    */
   public final void setAnimation(int sequenceId, int dummy) {
      this.play(sequenceId, -1231779475);
   }

   /**
    * Starts the current sequence over from its first frame.
    */
   public final void reset(byte dummy) {
      this.restart((byte) 0);
   }
}
