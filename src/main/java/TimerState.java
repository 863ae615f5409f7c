/**
 * Same timing methods as TimerLifecycle but under CursorLifecycle; both parents extend
 * CursorState, so one class may implement the two.
 */
public interface TimerState extends CursorLifecycle {

   long getStartTime();

   long getEndTime();

   void rewindTimer();

   @Override
   void begin();

   long getElapsed();

   @Override
   void finish();

   long getRemainingTime();

   @Override
   void end();

   void clearState();

   void open();

   void reset();
}
