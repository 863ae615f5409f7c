/**
 * The login timers: a logout sets them back (KeyedEntryTable.resetTimers).
 */
public class TimerRegistry {

   static void resetTimers(short unused) {
      KeyedEntryTable.resetTimers(unused);
   }
}
