/**
 * Adds Lifecycle's three calls to TimeTracker, plus two boolean checks on an int pair without a
 * time.
 */
public interface TimeTrackerAlt extends TimeTracker, Lifecycle {

   @Override
   void finish();

   @Override
   void begin();

   @Override
   void end();

   boolean checkD(int x, int y);

   boolean checkE(int x, int y);
}
