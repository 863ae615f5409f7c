/**
 * The animation state of an interface model that shows the local player: it carries a copy of
 * the player's own state (copyStateFrom) and has no secondary sequence.
 */
public class AnimationStateSub1 extends AnimationState {

   public AnimationStateSub1() {
      super(false);
   }
}
