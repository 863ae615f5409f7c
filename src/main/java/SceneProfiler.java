/**
 * Times the passes of a scene frame (the occlusion culler marks the start and end of its pass):
 * each mark notes the clock and the time since the mark before.
 */
public class SceneProfiler {

   // System.nanoTime() at the last mark; 0 before the first.
   long lastMark;

   // Nanoseconds between the last two marks.
   long lastSpan;

   public void mark(int dummy) {
      long now = System.nanoTime();
      if (this.lastMark != 0L) {
         this.lastSpan = now - this.lastMark;
      }
      this.lastMark = now;
   }
}
