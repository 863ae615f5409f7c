/**
 * One effect of a given type queued on an actor, kept in the actor's queue in type order. update
 * sets when it runs (the cycle with its delay added), its start and end and its value.
 */
public class TimedEffect extends Node {
   public EffectType type;
   public int cycle;
   public int start;
   public int end;
   public int value;

   TimedEffect(EffectType type) {
      this.type = type;
   }

   void update(int cycle, int start, int end, int value, int ignored) {
      this.cycle = cycle;
      this.start = start;
      this.end = end;
      this.value = value;
   }
}
