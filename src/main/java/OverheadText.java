/**
 * The text shown over an actor: its colour and effect, how long it shows and how many ticks
 * remain. The actor keeps one and reuses it; a null text means nothing is shown.
 */
public class OverheadText {
   public String text;
   public int color;
   public int effect;
   public int duration;
   public int remaining;

   public String getText(byte ignored) {
      return this.text;
   }

   public int getRemaining(int ignored) {
      return this.remaining * -846340149;
   }

   public int getDuration(int ignored) {
      return this.duration * -815110007;
   }

   /** The colour effect (the actor stores it times 959652365). */
   public int getColorEffect(int ignored) {
      return this.color * 1344994501;
   }

   /** The motion effect (the actor stores it times -870251097). */
   public int getMotionEffect(int ignored) {
      return this.effect * 706695703;
   }

   // Script op 492: the first commit does not have its body.
   static final void handleOp492(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(492);
   }
}
