/**
 * One counter pair of the session's counter table (GlobalState.entries).
 */
public class CounterEntry {
   int counterA;
   int counterB;
}
