/**
 * Contract of three no-argument void calls, which CursorState, SeekableTimeline and TimeTrackerAlt
 * inherit.
 */
public interface Lifecycle {

   void begin();

   void end();

   void finish();
}
