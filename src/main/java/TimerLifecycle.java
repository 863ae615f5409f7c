/**
 * Builds on CursorLifecycleAlt with long timing getters and reset calls; it declares the same
 * extra methods as TimerState, whose parent is CursorLifecycle instead.
 */
public interface TimerLifecycle extends CursorLifecycleAlt {

   void open();

   void clearState();

   long getStartTime();

   void rewindTimer();

   long getElapsed();

   long getRemainingTime();

   @Override
   void finish();

   @Override
   void begin();

   @Override
   void end();

   long getEndTime();

   void reset();
}
