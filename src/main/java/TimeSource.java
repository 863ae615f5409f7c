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
   // The same animator, as the NPC code names it.
   public AnimationState animation;

   TimeSource(Actor actor) {
      this.animator = new EntityAnimator(actor, false);
      this.animation = this.animator;
   }

   // The client's clock in milliseconds, as LoadMode keeps it
   public static long getAdjustedTime(int ignored) {
      return LoadMode.getAdjustedTime(ignored);
   }

   public static long currentTime(int ignored) {
      return LoadMode.getAdjustedTime(ignored);
   }

   /**
    * The clock as an int, for scripts and time stamps: the low 32 bits of the millisecond clock,
    * so differences stay right across the wrap.
    */
   public static int getTime(int ignored) {
      return (int) LoadMode.getAdjustedTime(ignored);
   }

   /**
    * Same as getTime.
    */
   public static int getCurrentTime(int ignored) {
      return (int) LoadMode.getAdjustedTime(ignored);
   }
}
