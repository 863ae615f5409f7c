/**
 * Contract with two long lookups and three boolean checks keyed by an int pair, the checks also
 * taking a long time, plus int getters and three state calls.
 */
public interface TimeTracker {

   int getIndex();

   int getPhase();

   long getTimeA(int x, int y);

   void reset();

   int getCursor();

   boolean checkA(int x, int y, long time);

   void open();

   boolean checkB(int x, int y, long time);

   int getCounter();

   boolean checkC(int x, int y, long time);

   void clearState();

   int getLimit();

   long getTimeB(int x, int y);
}
