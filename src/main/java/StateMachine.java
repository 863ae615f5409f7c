/**
 * Contract of open, close, pause and resume calls, a state flush and clear, and two boolean status
 * checks.
 */
public interface StateMachine {

   void open();

   void close();

   void finish();

   boolean isOpen();

   void pause();

   void resume();

   void flushState();

   void clearState();

   boolean isReady();
}
