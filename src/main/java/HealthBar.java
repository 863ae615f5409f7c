/**
 * A health bar shown over an actor (Actor.healthBars): its type and the changes queued on it, the
 * oldest first.
 */
public class HealthBar extends Node {
   HealthBarDefinition definition;
   NodeDeque entries = new NodeDeque();

   /**
    * The latest change that has started by the cycle, or null when none has. Changes whose slide
    * and hold time (the span plus the type's holdTime, after which the draw code has faded them
    * out) are over are dropped on the way, so the bar empties once its last change has ended.
    */
   HealthBarEntry getEntryAt(int cycle, int dummy) {
      HealthBarEntry current = null;
      for (HealthBarEntry entry = (HealthBarEntry) this.entries.first((byte) 0); entry != null; entry = (HealthBarEntry) this.entries.next((byte) 0)) {
         int elapsed = cycle - entry.startTime * -295708883;
         if (elapsed > entry.span * -346628771 + this.definition.holdTime * -797324265) {
            entry.unlink(0);
         } else if (elapsed >= 0) {
            current = entry;
         }
      }
      return current;
   }

   /**
    * True once no change is left on the bar.
    */
   boolean isEmpty(int dummy) {
      return this.entries.isEmpty(dummy);
   }
}
