/**
 * One spot-animation slot of an actor: the graphic playing in it, the bone it follows, its height
 * and rotation, and the animator that plays its sequence at the actor. Also where the code reads
 * the client's clock from.
 */
public class TimeSource {
   public int spotAnimId = -1297826337;
   public int bone;
   public int height;
   public int rotation;
   public AnimationState animator;

   TimeSource(Actor actor) {
      this.animator = new EntityAnimator(actor, false);
   }

   /**
    * The clock (LoadMode's, in milliseconds) as an int, for scripts and time stamps: the low 32
    * bits of the millisecond clock, so differences stay right across the wrap.
    */
   public static int getCurrentTime(int ignored) {
      return (int) LoadMode.getAdjustedTime(ignored);
   }

   // Script op 229: the first commit does not have its body.
   static final void handleOp229(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(229);
   }

   // Script op 386: the first commit does not have its body.
   static final void handleOp386(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(386);
   }

   // Script op 476: the first commit does not have its body.
   static final void handleOp476(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(476);
   }

   // Script op 762: the first commit does not have its body.
   static final void handleOp762(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(762);
   }
}
